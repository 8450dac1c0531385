package igkv.customhiring.Model;

public class Wishlist {
    public String productName, amount, price, category, quantity, photoUrl, farRentSale, unitName;
    public int itemID, productID;

    public Wishlist(String productName, String amount, String price, String category, String quantity, String photoUrl, int itemID, int productID, String farRentSale, String unitName) {
        this.productName = productName;
        this.amount = amount;
        this.price = price;
        this.category = category;
        this.quantity = quantity;
        this.photoUrl = photoUrl;
        this.itemID = itemID;
        this.productID = productID;
        this.farRentSale = farRentSale;
        this.unitName = unitName;
    }

    public String getProductName() {
        return productName;
    }

    public String getAmount() {
        return amount;
    }

    public String getPrice() {
        return price;
    }

    public String getCategory() {
        return category;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getItemID() {
        return itemID;
    }

    public int getProductID() {
        return productID;
    }

    public String getFarRentSale() {
        return farRentSale;
    }

    public String getUnitName() {
        return unitName;
    }
}
