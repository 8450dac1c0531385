/*
 * Binds each comment to a row of three text views, in the order of the caller's list. The list is
 * read at bind time, so after the caller adds or removes comments it must notify the adapter.
 */
package igkv.igkvcropdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.response_model.get_news_comment_res.NewsCommentModel;

import java.util.List;

/** The comments on a news item or video: who wrote each, when, and the text. */
public class NewReviewListAdapter extends RecyclerView.Adapter<NewReviewListAdapter.ReviewHolder> {
    private final Context context;
    private final List<NewsCommentModel> comments;

    public NewReviewListAdapter(Context context, List<NewsCommentModel> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @NonNull
    @Override
    public ReviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReviewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_review_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ReviewHolder holder, int position) {
        // Every field is set on each bind, so a recycled row never keeps the previous comment's
        // text.
        NewsCommentModel comment = comments.get(position);
        holder.tv_name.setText(comment.getPostedByName());
        // The posted date is shown exactly as the string the server sent, with no parsing or
        // reformatting.
        holder.tv_date.setText(comment.getPostedDate());
        holder.tv_comment.setText(comment.getComment());
    }

    public static class ReviewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name, tv_date, tv_comment;

        /**
         * The constructor is private, so holders are made only through this adapter's
         * onCreateViewHolder.
         */
        private ReviewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_date = view.findViewById(R.id.tv_date);
            tv_comment = view.findViewById(R.id.tv_comment);
        }
    }
}
