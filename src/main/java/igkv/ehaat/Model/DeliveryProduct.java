/*
 * Holds one delivery order's product, image, item id, buyer and seller names and addresses, order
 * date and stage name. All values are set once in the constructor and read through getters.
 */
package igkv.ehaat.Model;

/** An order that the signed-in delivery person carries. */
public class DeliveryProduct {
    public String productName;
    public String imagePath;
    /**
     * The only numeric field; every other value, including the date and stage, is kept as a
     * String.
     */
    public int itemId;
    public String buyerAddress;
    public String buyerName;
    public String sellerAddress;
    public String sellerName;
    public String orderDate;
    public String stageName;

    /**
     * The buyer and seller fields are all Strings in address-then-name order, so a swapped pair
     * compiles silently.
     */
    public DeliveryProduct(String productName, String imagePath, int itemId, String buyerAddress, String buyerName, String sellerAddress, String sellerName, String orderDate, String stageName) {
        this.productName = productName;
        this.imagePath = imagePath;
        this.itemId = itemId;
        this.buyerAddress = buyerAddress;
        this.buyerName = buyerName;
        this.sellerAddress = sellerAddress;
        this.sellerName = sellerName;
        this.orderDate = orderDate;
        this.stageName = stageName;
    }

    public String getProductName() {
        return productName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getItemId() {
        return itemId;
    }

    public String getBuyerAddress() {
        return buyerAddress;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getSellerAddress() {
        return sellerAddress;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getStageName() {
        return stageName;
    }
}
