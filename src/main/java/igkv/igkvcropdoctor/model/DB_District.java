package igkv.igkvcropdoctor.model;

/** A district of the state, for the district spinner. */
public class DB_District {
    private final int district_Id;
    private final String district_Name;

    public DB_District(int district_Id, String district_Name) {
        this.district_Id = district_Id;
        this.district_Name = district_Name;
    }

    public int get_District_Id() {
        return district_Id;
    }

    public String get_District_Name() {
        return district_Name;
    }
}
