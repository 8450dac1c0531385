/*
 * Holds one comment on a news item, filled either by Gson from the JSON keys named in the
 * annotations or by the constructor. Each getter returns its field unchanged.
 */
package igkv.igkvcropdoctor.response_model.get_news_comment_res;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsCommentModel {
    @SerializedName("Id")
    @Expose
    private String id;
    /**
     * The only int field; Gson needs a JSON number, or a string holding one, under "NewsId".
     */
    @SerializedName("NewsId")
    @Expose
    private int newsId;
    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("Comment")
    @Expose
    private String comment;
    @SerializedName("PostedBy")
    @Expose
    private String postedBy;
    @SerializedName("PostedByName")
    @Expose
    private String postedByName;
    @SerializedName("PostedDate")
    @Expose
    private String postedDate;

    /**
     * Builds a comment without Gson; the arguments are stored as given, in the order of the
     * fields.
     */
    public NewsCommentModel(String id, int newsId, String userId, String comment, String postedBy, String postedByName, String postedDate) {
        this.id = id;
        this.newsId = newsId;
        this.userId = userId;
        this.comment = comment;
        this.postedBy = postedBy;
        this.postedByName = postedByName;
        this.postedDate = postedDate;
    }

    public String getId() {
        return id;
    }

    public int getNewsId() {
        return newsId;
    }

    public String getUserId() {
        return userId;
    }

    public String getComment() {
        return comment;
    }

    public String getPostedBy() {
        return postedBy;
    }

    public String getPostedByName() {
        return postedByName;
    }

    public String getPostedDate() {
        return postedDate;
    }
}
