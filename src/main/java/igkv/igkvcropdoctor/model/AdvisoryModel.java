package igkv.igkvcropdoctor.model;

/** One advisory of a bulletin (Advisory_main_id): its category id (ID), category name and the place it is for. */
public class AdvisoryModel {
    private final int advisory_main_id;
    private final String id;
    private final String cname;
    private final String location;

    public AdvisoryModel(int advisory_main_id, String id, String cname, String listtype, String location, String from_date, String to_date) {
        this.advisory_main_id = advisory_main_id;
        this.id = id;
        this.cname = cname;
        this.location = location;
    }

    public int getAdvisory_main_id() {
        return advisory_main_id;
    }

    public String getId() {
        return id;
    }

    public String getCname() {
        return cname;
    }

    public String getLocation() {
        return location;
    }
}
