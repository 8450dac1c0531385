/*
 * Holds one item of the app's news and video list in final fields set by the constructor.
 * Implementing Serializable lets a whole item be put into an Intent extra and read back on another
 * screen. The getters return the fields unchanged, except getId, which gives the numeric id as
 * text.
 */
package igkv.igkvcropdoctor.response_model.get_news_res;

import java.io.Serializable;

/** A news item or video post of the app's own list; newsVideo is the YouTube id of a video post. */
public class News implements Serializable {
    /**
     * The int id is the source of both getNewsId and the string form returned by getId.
     */
    private final int newsId;
    /**
     * isYouTubeVideo is kept as text rather than a boolean, so callers must compare its string
     * value.
     */
    private final String newsHeading, newsLargeDescription, newsImage, newsVideo, isYouTubeVideo, comment, createdDate, createdBy;

    public News(int newsId, String newsHeading, String newsLargeDescription, String newsImage, String newsVideo,
                String isYouTubeVideo, String comment, String createdDate, String createdBy) {
        this.newsId = newsId;
        this.newsHeading = newsHeading;
        this.newsLargeDescription = newsLargeDescription;
        this.newsImage = newsImage;
        this.newsVideo = newsVideo;
        this.isYouTubeVideo = isYouTubeVideo;
        this.comment = comment;
        this.createdDate = createdDate;
        this.createdBy = createdBy;
    }

    public int getNewsId() {
        return newsId;
    }

    /**
     * Decimal text of newsId: an id of 42 gives "42".
     */
    public String getId() {
        return String.valueOf(newsId);
    }

    public String getNewsHeading() {
        return newsHeading;
    }

    public String getNewsLargeDescription() {
        return newsLargeDescription;
    }

    public String getNewsImage() {
        return newsImage;
    }

    public String getNewsVideo() {
        return newsVideo;
    }

    public String getIsYouTubeVideo() {
        return isYouTubeVideo;
    }

    /** The number of comments. */
    public String getComment() {
        return comment;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getCreatedBy() {
        return createdBy;
    }
}
