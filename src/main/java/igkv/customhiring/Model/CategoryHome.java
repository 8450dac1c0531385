/*
 * Holds one category's image URL, numeric id and name. The constructor sets them and the getters
 * return them unchanged.
 */
package igkv.customhiring.Model;

public class CategoryHome {
    public String imageUrl;
    public int id;
    public String name;

    public CategoryHome(String imageUrl, int id, String name) {
        this.imageUrl = imageUrl;
        this.id = id;
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
