package igkv.igkvcropdoctor.model;

import java.io.Serializable;

/**
 * A video (its YouTube id in videoPath) or another item shown as a video card. The image is a web
 * address (a thumbnail or a news picture), or the id of one of the app's drawables.
 */
public class Videos implements Serializable {
    private final String id, videoPath, videoTitle, videoImage, videoDescription, videoDate;
    private final boolean playerList;

    public Videos(String videoPath, String videoTitle, String videoImage, String videoDescription, String videoDate, boolean playerList) {
        this("", videoPath, videoTitle, videoImage, videoDescription, videoDate, playerList);
    }

    public Videos(String id, String videoPath, String videoTitle, String videoDescription) {
        this(id, videoPath, videoTitle, "", videoDescription, "", false);
    }

    private Videos(String id, String videoPath, String videoTitle, String videoImage, String videoDescription, String videoDate, boolean playerList) {
        this.id = id;
        this.videoPath = videoPath;
        this.videoTitle = videoTitle;
        this.videoImage = videoImage;
        this.videoDescription = videoDescription;
        this.videoDate = videoDate;
        this.playerList = playerList;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public String getVideoDescription() {
        return videoDescription;
    }

    /** A YouTube playlist rather than a single video. */
    public boolean isPlayerList() {
        return playerList;
    }

    public boolean isFromYouTube() {
        return !videoImage.matches("\\d+");
    }
}
