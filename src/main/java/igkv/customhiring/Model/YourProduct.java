/*
 * Holds one of the farmer's live listings: id, image, title, rate, description and a details line,
 * plus counts of likes, views, wish-lists, purchases and chats and a float rating. The constructor
 * takes rating between viewCount and wishlistCount, out of field order.
 */
package igkv.customhiring.Model;

public class YourProduct {
    public int liveAdId, likeCount, viewCount, wishlistCount, purchaseCount, chatCount;
    public String imagePath, title, rate, description, listingDetailsLine;
    public float rating;

    public YourProduct(int liveAdId, String imagePath, String title, String rate, String description, String listingDetailsLine,
                       int likeCount, int viewCount, float rating, int wishlistCount, int purchaseCount, int chatCount) {
        this.liveAdId = liveAdId;
        this.imagePath = imagePath;
        this.title = title;
        this.rate = rate;
        this.description = description;
        this.listingDetailsLine = listingDetailsLine;
        this.likeCount = likeCount;
        this.viewCount = viewCount;
        this.rating = rating;
        this.wishlistCount = wishlistCount;
        this.purchaseCount = purchaseCount;
        this.chatCount = chatCount;
    }
}
