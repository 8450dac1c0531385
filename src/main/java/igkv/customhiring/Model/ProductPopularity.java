/*
 * Holds one interested farmer's record as text: product and user ids, name, place from state down
 * to village, mobile, creation date and photo URL. extra1 and extra2 are stored and returned
 * unchanged, and nothing here gives them a meaning.
 */
package igkv.customhiring.Model;

/** A farmer who showed interest in a product (viewed, wish-listed, ordered or chatted). */
public class ProductPopularity {
    public String productId, userId, farmerName, state, district, block, village, mobile, createdDate, profilePhoto, extra1, extra2;

    public ProductPopularity(String productId, String userId, String farmerName, String state, String district, String block, String village,
                             String mobile, String createdDate, String profilePhoto, String extra1, String extra2) {
        this.productId = productId;
        this.userId = userId;
        this.farmerName = farmerName;
        this.state = state;
        this.district = district;
        this.block = block;
        this.village = village;
        this.mobile = mobile;
        this.createdDate = createdDate;
        this.profilePhoto = profilePhoto;
        this.extra1 = extra1;
        this.extra2 = extra2;
    }
}
