/*
 * Gson target for a reply whose JSON object carries the key "NewsUpdateResponse". That object is
 * parsed into a NewsUpdateResponse and read through the getter.
 */
package igkv.igkvcropdoctor.activities.admin.model.delete_news_res;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteNewsRes {
    @SerializedName("NewsUpdateResponse")
    @Expose
    private NewsUpdateResponse newsUpdateResponse;

    public NewsUpdateResponse getNewsUpdateResponse() {
        return newsUpdateResponse;
    }

    public void setNewsUpdateResponse(NewsUpdateResponse newsUpdateResponse) {
        this.newsUpdateResponse = newsUpdateResponse;
    }
}
