package igkv.igkvcropdoctor.activities.admin.model;

/** An administration button the signed-in farmer may use: 1 add news, 2 add a YouTube video, 3 edit, delete and approve. */
public class ButtonsForAction {
    private final int id;
    private final String name;

    public ButtonsForAction(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
