package igkv.customhiring.Model;

/** Custom Hiring's name for the e-Haat wish-list row of the same name. */
public class Wishlist extends igkv.ehaat.Model.Wishlist {
    public Wishlist(String productName, String amount, String price, String category, String quantity, String photoUrl, int itemID, int productID, String farRentSale, String unitName) {
        super(productName, amount, price, category, quantity, photoUrl, itemID, productID, farRentSale, unitName);
    }
}
