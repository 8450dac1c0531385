package igkv.igkvcropdoctor.model;

/** A heading of the university team list (e.g. the officers, the scientists). */
public class TeamMemberHeader {
    private final int header_Main_Id;
    private final String header_Name;

    public TeamMemberHeader(int header_Main_Id, String header_Name) {
        this.header_Main_Id = header_Main_Id;
        this.header_Name = header_Name;
    }

    public int getHeader_Main_Id() {
        return header_Main_Id;
    }

    public String getHeader_Name() {
        return header_Name;
    }
}
