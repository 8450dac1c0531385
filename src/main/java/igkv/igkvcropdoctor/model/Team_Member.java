package igkv.igkvcropdoctor.model;

/** A member of the university team under one heading; the photo path is relative to the server. */
public class Team_Member {
    private final String team_Member_Name;
    private final String designation;
    private final String profile_Image_Path;

    public Team_Member(int team_Member_Id, String team_Member_Name, String designation, String profile_Image_Path) {
        this.team_Member_Name = team_Member_Name;
        this.designation = designation;
        this.profile_Image_Path = profile_Image_Path;
    }

    public String getTeam_Member_Name() {
        return team_Member_Name;
    }

    public String getDesignation() {
        return designation;
    }

    public String getProfile_Image_Path() {
        return profile_Image_Path;
    }
}
