/*
 * Holds one search result as received: product id, title, photo, description, category id, the
 * rent-or-sale value, search tag and distance. All are kept as strings and returned unchanged by
 * the getters, so this class does no parsing or checking.
 */
package igkv.customhiring.Model;

public class ProductSearch {
    public String productID, productTitle, productPhoto, description, category_id, for_rent_sale, search_tag, distance;

    /**
     * Each argument is stored in its field in the same order as the field list, with productID
     * first.
     */
    public ProductSearch(String productID, String productTitle, String productPhoto, String description, String category_id, String for_rent_sale, String search_tag, String distance) {
        this.productID = productID;
        this.productTitle = productTitle;
        this.productPhoto = productPhoto;
        this.description = description;
        this.category_id = category_id;
        this.for_rent_sale = for_rent_sale;
        this.search_tag = search_tag;
        this.distance = distance;
    }

    public String getProductID() {
        return productID;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public String getProductPhoto() {
        return productPhoto;
    }

    public String getDescription() {
        return description;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getFor_rent_sale() {
        return for_rent_sale;
    }

    public String getSearch_tag() {
        return search_tag;
    }

    public String getDistance() {
        return distance;
    }
}
