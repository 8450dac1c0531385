/*
 * Gson maps the server's reply to posting a news comment onto this class: the list under the JSON
 * key IGKVDSSAddNewsComment is read through one getter.
 */
package igkv.igkvcropdoctor.response_model.add_comment_res;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddCommentRes {
    @SerializedName("IGKVDSSAddNewsComment")
    @Expose
    private List<AddNewsComment> iGKVDSSAddNewsComment;

    public List<AddNewsComment> getIGKVDSSAddNewsComment() {
        return iGKVDSSAddNewsComment;
    }
}
