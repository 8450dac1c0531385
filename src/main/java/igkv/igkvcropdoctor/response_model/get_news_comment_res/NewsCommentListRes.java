/*
 * Gson maps the server's news-comment list onto this class: the array under the key
 * IGKVDSSGetNewsCommentList becomes a list of NewsCommentModel.
 */
package igkv.igkvcropdoctor.response_model.get_news_comment_res;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsCommentListRes {
    @SerializedName("IGKVDSSGetNewsCommentList")
    @Expose
    private List<NewsCommentModel> iGKVDSSGetNewsCommentList;

    public List<NewsCommentModel> getIGKVDSSGetNewsCommentList() {
        return iGKVDSSGetNewsCommentList;
    }
}
