/*
 * Handles the server's reply to posting a news comment. It closes the progress dialog and shows
 * one toast per result row, where an id of "0" marks that row as failed. It then reloads the
 * item's comments and resets the adapter's send button and input. A network failure only closes
 * the dialog, re-enables the button and shows an error. The adapter's commentInput and
 * sendCommentView must already be set, as the comment dialog setup does.
 */
package app.admin.listeners;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import igkv.igkvcropdoctor.activities.admin.adapter.VideoForYoutubeLisAdapter;
import igkv.igkvcropdoctor.response_model.add_comment_res.AddCommentRes;
import igkv.igkvcropdoctor.response_model.add_comment_res.AddNewsComment;
import igkv.igkvcropdoctor.response_model.get_news_res.News;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddCommentCallback implements Callback<AddCommentRes> {

    public final VideoForYoutubeLisAdapter adapter;

    public final ProgressDialog progressDialog;

    public final News news;

    public AddCommentCallback(VideoForYoutubeLisAdapter adapter, ProgressDialog progressDialog, News news) {
        this.adapter = adapter;
        this.progressDialog = progressDialog;
        this.news = news;
    }

    @Override
    public void onResponse(Call<AddCommentRes> call, Response<AddCommentRes> response) {
        Log.d("response_login", "" + response);
        // An error status has no body; it is taken as an empty reply.
        List<AddNewsComment> list = response.body() == null ? new ArrayList<AddNewsComment>() : response.body().getIGKVDSSAddNewsComment();
        progressDialog.dismiss();
        // An empty list, including the one made for a missing body, skips the reload and reset, so
        // the send button stays disabled.
        if (list.size() > 0) {
            // With several rows, each row is judged on its own and gets its own toast.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId().equals("0")) {
                    Toast.makeText(adapter.context, "Sorry something went wrong", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(adapter.context, "Commented successfully", Toast.LENGTH_LONG).show();
                }
            }
            // Reloads comments for the same news id the comment was posted under.
            adapter.loadComments(String.valueOf(news.getNewsId()));
            adapter.sendCommentView.setEnabled(true);
            adapter.commentInput.setText("");
        } else {
            Toast.makeText(adapter.context, "Sorry Something went wrong", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<AddCommentRes> call, Throwable t) {
        // After a network failure, the send button is enabled again and the input keeps its text.
        progressDialog.dismiss();
        Log.d("JSON_error", "" + t.getMessage());
        adapter.sendCommentView.setEnabled(true);
        Toast.makeText(adapter.context, "Sorry Something went wrong", Toast.LENGTH_LONG).show();
    }
}
