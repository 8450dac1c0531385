/*
 * Holds one product card: image, name, price, numeric live ad id, label, unit, availability and
 * distance, set once and read through getters.
 */
package igkv.ehaat.Model;

/** A product card of the home grids; the label is "Sale" or the discount, e.g. "15%\noff". */
public class ProductDetailHome {
    public String imagePath;
    public String productName;
    /**
     * Price, unit, availability and distance are all Strings, so no numeric formatting or
     * comparison happens in this class.
     */
    public String productPrice;
    public int liveAdId;
    public String label;
    public String unit;
    public String isAvailable;
    public String distance;

    /**
     * Four Strings sit before and after the int id, so a caller must keep this order.
     */
    public ProductDetailHome(String imagePath, String productName, String productPrice, int liveAdId, String label,
                             String unit, String isAvailable, String distance) {
        this.imagePath = imagePath;
        this.productName = productName;
        this.productPrice = productPrice;
        this.liveAdId = liveAdId;
        this.label = label;
        this.unit = unit;
        this.isAvailable = isAvailable;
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

    public int getLiveAdId() {
        return liveAdId;
    }

    public String getLabel() {
        return label;
    }

    public String getUnit() {
        return unit;
    }

    public String getIsAvailable() {
        return isAvailable;
    }

    public String getDistance() {
        return distance;
    }
}
