/*
 * Holds one order with its price, unit, delivery id, title, order, delivery and expected dates,
 * delivery flag and image, all as Strings.
 */
package igkv.ehaat.Model;

public class YourOrder {
    public String price;
    public String unitName;
    public String deliveryMainId;
    public String productTitle;
    public String orderDate;
    /**
     * Kept as a String rather than a boolean, so callers test its text.
     */
    public String isDelivered;
    /**
     * deliveryDate and expectedDeliveryDate are separate fields, each a String, and neither is
     * parsed here.
     */
    public String deliveryDate;
    public String expectedDeliveryDate;
    public String imagePath;

    /**
     * Nine String parameters in a row; only this order tells the three dates and the id apart.
     */
    public YourOrder(String price, String unitName, String deliveryMainId, String productTitle, String orderDate, String isDelivered, String deliveryDate, String expectedDeliveryDate, String imagePath) {
        this.price = price;
        this.unitName = unitName;
        this.deliveryMainId = deliveryMainId;
        this.productTitle = productTitle;
        this.orderDate = orderDate;
        this.isDelivered = isDelivered;
        this.deliveryDate = deliveryDate;
        this.expectedDeliveryDate = expectedDeliveryDate;
        this.imagePath = imagePath;
    }

    public String getPrice() {
        return price;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getDeliveryMainId() {
        return deliveryMainId;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getIsDelivered() {
        return isDelivered;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getExpectedDeliveryDate() {
        return expectedDeliveryDate;
    }

    public String getImagePath() {
        return imagePath;
    }
}
