/*
 * Carries one product for the grid exactly as handed to the constructor. Every value except id is
 * kept as text, so price, availability and distance are never parsed here.
 */
package igkv.customhiring.Model;

/** A machine in the home grid: its photo, name, display price and unit, tag, availability and distance (km). */
public class ProductDetailHome {
    public String imagePath, productName, productPrice, tag, unit, available, distance;
    public int id;

    /**
     * The argument order differs from the field order: id comes fourth, after the price.
     */
    public ProductDetailHome(String imagePath, String productName, String productPrice, int id, String tag, String unit, String available, String distance) {
        this.imagePath = imagePath;
        this.productName = productName;
        this.productPrice = productPrice;
        this.id = id;
        this.tag = tag;
        this.unit = unit;
        this.available = available;
        this.distance = distance;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public int getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public String getUnit() {
        return unit;
    }

    public String getAvailable() {
        return available;
    }

    public String getDistance() {
        return distance;
    }
}
