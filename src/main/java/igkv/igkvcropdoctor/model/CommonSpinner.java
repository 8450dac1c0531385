package igkv.igkvcropdoctor.model;

/** An id and name for a list of choices (zones, districts, blocks, varieties), with another id where one comes along. */
public class CommonSpinner {
    private final int id;
    private final String name;
    private final String other_id;

    public CommonSpinner(int id, String name) {
        this(id, name, "");
    }

    public CommonSpinner(int id, String name, String other_id) {
        this.id = id;
        this.name = name;
        this.other_id = other_id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOther_id() {
        return other_id;
    }
}
