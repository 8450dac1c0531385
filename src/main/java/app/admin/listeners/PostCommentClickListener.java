/*
 * Posts the text in the adapter's comment input for one news item. The trimmed text must be
 * non-empty and the news id nonzero; the network must be up, and taps less than one second apart
 * are dropped. Only then is the send button disabled, a progress dialog shown and the add-comment
 * request queued with AddCommentCallback. That callback closes the dialog and re-enables the
 * button.
 */
package app.admin.listeners;

import android.app.ProgressDialog;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import app.text.TextHelpers;
import igkv.igkvcropdoctor.activities.admin.adapter.VideoForYoutubeLisAdapter;
import igkv.igkvcropdoctor.common.AllApiActivity;
import igkv.igkvcropdoctor.common.NetworkCheckActivity;
import igkv.igkvcropdoctor.response_model.get_news_res.News;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class PostCommentClickListener implements View.OnClickListener {

    public final VideoForYoutubeLisAdapter adapter;

    public final News news;

    public PostCommentClickListener(VideoForYoutubeLisAdapter adapter, News news) {
        this.adapter = adapter;
        this.news = news;
    }

    @Override
    public void onClick(View view) {
        String comment = TextHelpers.getTrimmedText(adapter.commentInput);
        // i becomes 1 only when the comment is non-empty and the id is nonzero; each other case
        // has already shown its own error.
        int i = 0;

        if (comment.isEmpty()) {
            adapter.commentInput.setError("Please enter comment");
            adapter.commentInput.requestFocus();
        } else if (news.getNewsId() != 0) {
            i = 1;
        } else {
            Toast toast = Toast.makeText(adapter.context, "Something went wrong please try again.", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        if (i != 0) {
            if (NetworkCheckActivity.isNetworkAvailable(adapter.context)) {
                // ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - adapter.lastTapTime < 1000) {
                    return;
                }
                // The tap time is kept on the adapter, so the one-second window holds across every
                // listener sharing that adapter.
                adapter.lastTapTime = SystemClock.elapsedRealtime();
                adapter.POST_TIME = TextHelpers.formatCurrentDate(new SimpleDateFormat("HH:mm:ss", Locale.getDefault()));
                adapter.sendCommentView.setEnabled(false);

                // The request carries a full date and time, while POST_TIME above keeps only
                // hours, minutes and seconds.
                String postTime = TextHelpers.formatCurrentDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                String id = String.valueOf(news.getNewsId());
                String userId = adapter.prefs.getFarmerId();
                final ProgressDialog progressDialog = new ProgressDialog(adapter.context);
                progressDialog.show();
                // The dialog cannot be cancelled, so it stays up until the callback dismisses it.
                progressDialog.setCancelable(false);

                AllApiActivity.getInstance().getApi().addCommentRes(id, comment, userId, postTime).enqueue(new AddCommentCallback(adapter, progressDialog, news));
            } else {
                Toast toast = Toast.makeText(adapter.context, "No internet connection", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }
}
