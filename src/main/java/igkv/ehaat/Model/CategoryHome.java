/*
 * Holds the image path, numeric category id and display name for one category, read back through
 * getters.
 */
package igkv.ehaat.Model;

public class CategoryHome {
    public String imagePath;
    public int adCategoryId;
    public String name;

    public CategoryHome(String imagePath, int adCategoryId, String name) {
        this.imagePath = imagePath;
        this.adCategoryId = adCategoryId;
        this.name = name;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getAdCategoryId() {
        return adCategoryId;
    }

    public String getName() {
        return name;
    }
}
