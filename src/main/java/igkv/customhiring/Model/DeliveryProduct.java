/*
 * Holds one delivery order as the constructor received it: the product's name, photo and id, the
 * buyer's and seller's names and addresses, the order date and the name of the current delivery
 * stage.
 */
package igkv.customhiring.Model;

public class DeliveryProduct {
    public String productName, imagePath, buyerAddress, buyerName, sellerAddress, sellerName, orderDate, deliveryStageName;
    public int productId;

    public DeliveryProduct(String productName, String imagePath, int productId, String buyerAddress, String buyerName, String sellerAddress,
                           String sellerName, String orderDate, String deliveryStageName) {
        this.productName = productName;
        this.imagePath = imagePath;
        this.productId = productId;
        this.buyerAddress = buyerAddress;
        this.buyerName = buyerName;
        this.sellerAddress = sellerAddress;
        this.sellerName = sellerName;
        this.orderDate = orderDate;
        this.deliveryStageName = deliveryStageName;
    }
}
