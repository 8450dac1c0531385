/*
 * Holds one row of the product list. Fragment_Product_List builds each instance from a ProductList
 * JSON element, passing most fields through as the raw strings it read. Nothing here parses or
 * validates a value.
 */
package igkv.ehaat.Model;

/** A product row of the product list. */
public class ProductBasicDetails {
    public String productId;
    public String productName;
    public String productDescription;
    public String category;
    public String displayPrice;
    public String displayUnit;
    /**
     * Holds display text, not a flag. The product list stores "Negotiable" or "Fixed", or the
     * Hindi text when the language is "1".
     */
    public String priceNegotiable;
    /**
     * Also display text; the product list always sets "Sale" or its Hindi form.
     */
    public String forSaleRent;
    /**
     * Kept as the raw is_available string from the response, so callers compare it as text.
     */
    public String isAvailable;
    /**
     * The response's distance string, stored without parsing or units added here.
     */
    public String distance;
    public String sellerDistrict;
    public String sellerBlock;
    public String productPhotoUrl;

    /**
     * Thirteen String parameters in a row, so the caller's argument order is all that keeps fields
     * apart. Fragment_Product_List passes them in exactly this order.
     */
    public ProductBasicDetails(String productId, String productName, String productDescription, String category,
                               String displayPrice, String displayUnit, String priceNegotiable, String forSaleRent,
                               String isAvailable, String distance, String sellerDistrict, String sellerBlock,
                               String productPhotoUrl) {
        this.productId = productId;
        this.productName = productName;
        this.productDescription = productDescription;
        this.category = category;
        this.displayPrice = displayPrice;
        this.displayUnit = displayUnit;
        this.priceNegotiable = priceNegotiable;
        this.forSaleRent = forSaleRent;
        this.isAvailable = isAvailable;
        this.distance = distance;
        this.sellerDistrict = sellerDistrict;
        this.sellerBlock = sellerBlock;
        this.productPhotoUrl = productPhotoUrl;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public String getCategory() {
        return category;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }

    public String getDisplayUnit() {
        return displayUnit;
    }

    public String getPriceNegotiable() {
        return priceNegotiable;
    }

    public String getForSaleRent() {
        return forSaleRent;
    }

    public String getIsAvailable() {
        return isAvailable;
    }

    public String getDistance() {
        return distance;
    }

    public String getSellerDistrict() {
        return sellerDistrict;
    }

    public String getSellerBlock() {
        return sellerBlock;
    }

    public String getProductPhotoUrl() {
        return productPhotoUrl;
    }
}
