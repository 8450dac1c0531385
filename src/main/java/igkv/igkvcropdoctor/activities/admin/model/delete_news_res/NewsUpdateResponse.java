package igkv.igkvcropdoctor.activities.admin.model.delete_news_res;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The server's answer to deleting a post or changing whether it is published. */
public class NewsUpdateResponse {
    @SerializedName("Success")
    @Expose
    private String success;
    @SerializedName("Message")
    @Expose
    private String message;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
