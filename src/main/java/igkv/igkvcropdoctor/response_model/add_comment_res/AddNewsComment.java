package igkv.igkvcropdoctor.response_model.add_comment_res;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The id the server gave the new comment; "0" when it was not saved. */
public class AddNewsComment {
    @SerializedName("Id")
    @Expose
    private String id;

    public String getId() {
        return id;
    }
}
