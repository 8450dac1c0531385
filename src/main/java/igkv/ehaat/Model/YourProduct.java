/*
 * Holds one of the seller's products: the ad id, image, title, rate and description, a
 * not-available label, and six figures. All values are set once in the constructor and read back
 * through getters.
 */
package igkv.ehaat.Model;

/** A product of the signed-in seller with its counts. */
public class YourProduct {
    public int liveAdId;
    public String imagePath;
    public String title;
    public String rate;
    public String description;
    /**
     * Stored as text, not a flag, so it is whatever label the caller passes.
     */
    public String notAvailableLabel;
    public int likeCount;
    public int viewCount;
    /**
     * The only float field; the five counts are ints.
     */
    public float rating;
    public int wishlistCount;
    public int purchaseCount;
    public int chatCount;

    /**
     * Six numeric values follow six Strings, and five of them share the int type, so mixing up
     * likeCount, viewCount, wishlistCount, purchaseCount or chatCount still compiles.
     */
    public YourProduct(int liveAdId, String imagePath, String title, String rate, String description, String notAvailableLabel, int likeCount, int viewCount, float rating, int wishlistCount, int purchaseCount, int chatCount) {
        this.liveAdId = liveAdId;
        this.imagePath = imagePath;
        this.title = title;
        this.rate = rate;
        this.description = description;
        this.notAvailableLabel = notAvailableLabel;
        this.likeCount = likeCount;
        this.viewCount = viewCount;
        this.rating = rating;
        this.wishlistCount = wishlistCount;
        this.purchaseCount = purchaseCount;
        this.chatCount = chatCount;
    }

    public int getLiveAdId() {
        return liveAdId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getTitle() {
        return title;
    }

    public String getRate() {
        return rate;
    }

    public String getDescription() {
        return description;
    }

    public String getNotAvailableLabel() {
        return notAvailableLabel;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public float getRating() {
        return rating;
    }

    public int getWishlistCount() {
        return wishlistCount;
    }

    public int getPurchaseCount() {
        return purchaseCount;
    }

    public int getChatCount() {
        return chatCount;
    }
}
