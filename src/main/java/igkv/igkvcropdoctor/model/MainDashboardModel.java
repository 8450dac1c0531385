package igkv.igkvcropdoctor.model;

/** An item of the dashboard's quick list: the DbContract id of what it opens, its title and icon. */
public class MainDashboardModel {
    private final int id;
    private final int dbContractId;
    private final String title;
    private final int image;

    public MainDashboardModel(int id, int dbContractId, String title, int image) {
        this.id = id;
        this.dbContractId = dbContractId;
        this.title = title;
        this.image = image;
    }

    public int getDbContractId() {
        return dbContractId;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }
}
