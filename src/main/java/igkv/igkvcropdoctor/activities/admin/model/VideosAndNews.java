/*
 * Holds one row of getNewsListForAction exactly as the server sent it, all values as strings.
 * EditDeleteAndApprovalNewsActivity fills it in constructor order, and the list adapter and click
 * handlers read it back through the getters.
 */
package igkv.igkvcropdoctor.activities.admin.model;

/** A news item or video post as the administration list shows it; Is_Publish is "Y" once approved. */
public class VideosAndNews {
    /**
     * commentCount receives the row's "Comment" field. No value is parsed or checked, so flags
     * like is_Publish keep their server spelling.
     */
    private final String newsId, title, news_Description, newsImage, videoPath, isYouTubeVideo, is_Publish, publishStatus,
            commentCount, createdDate, createdBy;

    /**
     * All eleven parameters are strings, so a swapped argument still compiles. The order must
     * match the call in getNewsList.
     */
    public VideosAndNews(String newsId, String title, String news_Description, String newsImage, String videoPath,
                         String isYouTubeVideo, String is_Publish, String publishStatus, String commentCount,
                         String createdDate, String createdBy) {
        this.newsId = newsId;
        this.title = title;
        this.news_Description = news_Description;
        this.newsImage = newsImage;
        this.videoPath = videoPath;
        this.isYouTubeVideo = isYouTubeVideo;
        this.is_Publish = is_Publish;
        this.publishStatus = publishStatus;
        this.commentCount = commentCount;
        this.createdDate = createdDate;
        this.createdBy = createdBy;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getTitle() {
        return title;
    }

    public String getNews_Description() {
        return news_Description;
    }

    public String getNewsImage() {
        return newsImage;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getIsYouTubeVideo() {
        return isYouTubeVideo;
    }

    /**
     * The approve/reject handler compares this with "N" to choose the new publish value.
     */
    public String getIs_Publish() {
        return is_Publish;
    }

    public String getPublishStatus() {
        return publishStatus;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getCreatedBy() {
        return createdBy;
    }
}
