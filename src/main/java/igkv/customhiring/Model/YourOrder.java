/*
 * Holds one of the farmer's orders as text: price and unit, the delivery id, product title, order
 * date, the delivered flag, the actual and expected delivery dates, and the product image path.
 */
package igkv.customhiring.Model;

public class YourOrder {
    public String price, unitName, deliveryMainId, productTitle, orderDate, isDelivered, deliveryDate, expectedDeliveryDate, imagePath;

    public YourOrder(String price, String unitName, String deliveryMainId, String productTitle, String orderDate, String isDelivered,
                     String deliveryDate, String expectedDeliveryDate, String imagePath) {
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
}
