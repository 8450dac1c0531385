/*
 * Records one request for a product: name, quantity, photo URL, item id, the requesting farmer's
 * name and address, the request date and its status. All are fixed by the constructor.
 */
package igkv.customhiring.Model;

public class RequestForProduct {
    public String productName, quantity, photoUrl, farmerAddress, farmerName, requestDate, requestStatus;
    public int itemID;

    /**
     * quantity has no getter, unlike the other fields, so it can only be read through the public
     * field.
     */
    public RequestForProduct(String productName, String quantity, String photoUrl, int itemID, String farmerAddress, String farmerName, String requestDate, String requestStatus) {
        this.productName = productName;
        this.quantity = quantity;
        this.photoUrl = photoUrl;
        this.itemID = itemID;
        this.farmerAddress = farmerAddress;
        this.farmerName = farmerName;
        this.requestDate = requestDate;
        this.requestStatus = requestStatus;
    }

    public String getProductName() {
        return productName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getItemID() {
        return itemID;
    }

    public String getFarmerAddress() {
        return farmerAddress;
    }

    public String getFarmerName() {
        return farmerName;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public String getRequestStatus() {
        return requestStatus;
    }
}
