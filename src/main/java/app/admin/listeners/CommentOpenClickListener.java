/*
 * Opens a comment dialog for a news item when the comment icon or count is tapped. The new dialog,
 * its list, the input box and the send button are all stored in the adapter's fields.
 * loadComments, PostCommentClickListener and AddCommentCallback read them from there. Comments
 * load only when the network is up and the item has a nonzero id.
 */
package app.admin.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.text.TextHelpers;
import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.activities.admin.adapter.VideoForYoutubeLisAdapter;
import igkv.igkvcropdoctor.common.NetworkCheckActivity;
import igkv.igkvcropdoctor.response_model.get_news_res.News;

public final class CommentOpenClickListener implements View.OnClickListener {

    public final VideoForYoutubeLisAdapter adapter;

    public final News news;


    public CommentOpenClickListener(VideoForYoutubeLisAdapter adapter, News news) {
        this.adapter = adapter;
        this.news = news;
    }

    @Override
    public final void onClick(View view) {
        // Taps on the comment icon or the comment count open the dialog.
        if (view.getId() == R.id.image_comment || view.getId() == R.id.tv_comment_count) {
            View v = View.inflate(adapter.context, R.layout.dialog_comment_list, null);
            // Each open makes a new Dialog and overwrites adapter.dialog, so the adapter holds
            // only the latest dialog and its views.
            adapter.dialog = new Dialog(adapter.context);
            adapter.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            TextHelpers.setWindowBackgroundColor(Color.TRANSPARENT, adapter.dialog.getWindow());
            adapter.dialog.setContentView(v);
            adapter.dialog.getWindow().getAttributes().windowAnimations = R.style.MyAlertDialogStyle;

            adapter.recyclerView = (RecyclerView) adapter.dialog.findViewById(R.id.recycler_comment_list);
            adapter.recyclerView.setHasFixedSize(true);
            // The comment list is a vertical, top-down list with nested scrolling off, set up
            // before any load starts.
            adapter.recyclerView.setLayoutManager(new LinearLayoutManager(adapter.context, LinearLayoutManager.VERTICAL, false));
            adapter.recyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.recyclerView.setNestedScrollingEnabled(false);
            // A null news object or an id of 0 skips the load and leaves the list empty, but the
            // dialog still opens.
            if (NetworkCheckActivity.isNetworkAvailable(adapter.context) && news != null && news.getNewsId() != 0) {
                adapter.loadComments(String.valueOf(news.getNewsId()));
            }
            adapter.commentInput = (EditText) adapter.dialog.findViewById(R.id.et_comment);
            adapter.sendCommentView = (TextView) adapter.dialog.findViewById(R.id.actv_send_comment);
            // Language id "1" gives the Hindi button label; any other value gives English.
            if (adapter.prefs.getLanguageId().equals("1")) {
                adapter.sendCommentView.setText("टिप्पणी दें");
            } else {
                adapter.sendCommentView.setText("LEAVE A COMMENT");
            }

            // PostCommentClickListener reads the commentInput and sendCommentView fields set just
            // above, so they must be assigned before this point.
            adapter.sendCommentView.setOnClickListener(new PostCommentClickListener(adapter, news));

            adapter.recyclerView.setNestedScrollingEnabled(false);

            adapter.dialog.show();
        }
    }

}
