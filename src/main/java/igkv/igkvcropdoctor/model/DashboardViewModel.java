package igkv.igkvcropdoctor.model;

/** A slide of the dashboard's banner: the DbContract id of what a tap opens, and its image. */
public class DashboardViewModel {
    private final int id;
    private final int image;
    private final boolean selected;

    public DashboardViewModel(int id, int image, boolean selected) {
        this.id = id;
        this.image = image;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public int getImage() {
        return image;
    }
}
