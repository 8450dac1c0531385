/*
 * Shows video cards in one of two layouts, chosen by the screen that created the adapter.
 * Dashboard cards are sized from the display to a fixed share of it. Other screens get tiles with
 * a cycling background colour. Thumbnails come from a URL through Glide for YouTube videos, or
 * from a drawable resource id stored as text otherwise. A tap on the card or its caption reports
 * the position and the model to the listener.
 */
package igkv.igkvcropdoctor.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.common.DbContract;
import igkv.igkvcropdoctor.model.Videos;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter {

    public OnButtonClickListener mListener;
    /**
     * Background colours for the non-dashboard tiles, used in turn by row position.
     */
    private final int[] colors = {R.color.orange, R.color.green, R.color.navy};
    private List<Videos> videosList;
    private Context mContext;
    private Activity activity;
    private AppPreferences appPreferences;
    /**
     * Compared with DbContract.DASHBOARD in three places: layout inflation, holder view lookup and
     * sizing. All three must agree, or the holder's fields for the other layout stay null.
     */
    private int FROM_ACTIVITY;
    /**
     * Holds the colour index of the row bound most recently. It is overwritten on every bind.
     */
    public int count;


    public VideoListAdapter(Context mContext, List<Videos> videos, OnButtonClickListener listener, int FROM_ACTIVITY) {
        this.videosList = videos;
        this.mContext = mContext;
        this.mListener = listener;
        // The context must be an Activity. It is cast here and later used to read the window's
        // display metrics.
        this.activity = (Activity) mContext;
        appPreferences = new AppPreferences(activity);
        this.FROM_ACTIVITY = FROM_ACTIVITY;

    }


    @Override
    public int getItemCount() {

        if (videosList != null) {

            return videosList.size();

        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int count) {
        final Videos nmodel = videosList.get(holder.getAdapterPosition());

        if (nmodel != null) {

            // Sizes are taken from the full display on every bind, not from the parent view.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;

            // Dashboard cards take 86% of the width and 25% of the height. For example, on a
            // 1080×2000 display a card is 928×500 px. Other tiles take 46% by 30%, which is
            // 496×600 px on the same display.
            if (FROM_ACTIVITY == DbContract.DASHBOARD) {
                ((VideoListHolder) holder).layout_card_root.getLayoutParams().width = (int) (width * 0.86);
                ((VideoListHolder) holder).layout_card_root.getLayoutParams().height = (int) (height * 0.25);

            } else {
                ((VideoListHolder) holder).layout_root.getLayoutParams().width = (int) (width * 0.46);
                ((VideoListHolder) holder).layout_root.getLayoutParams().height = (int) (height * 0.30);


                // Both branches give the position modulo three. Position 4 gives index 1 and the
                // green background. Position 2 is used directly and gives the navy background.
                if (holder.getAdapterPosition() >= colors.length) {

                    this.count = holder.getAdapterPosition() % colors.length;

                    (((VideoListHolder) holder).layout_product_image).setBackgroundResource(colors[this.count]);
                } else {
                    this.count = count;
                    (((VideoListHolder) holder).layout_product_image).setBackgroundResource(colors[count]);
                }

            }

            // For non-YouTube videos getVideoImage must hold a drawable id written in decimal. Any
            // other text throws NumberFormatException during bind.
            if (nmodel.isFromYouTube()) {
                Glide.with(mContext)
                        .load(nmodel.getVideoImage())
                        .placeholder(mContext.getResources().getDrawable(R.drawable.logoblur))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate().dontTransform()
                        .into(((VideoListHolder) holder).image_header_news);

            } else {
                ((VideoListHolder) holder).image_header_news.setImageResource(Integer.parseInt(nmodel.getVideoImage()));
            }

            ((VideoListHolder) holder).tv_heading_text.setText(nmodel.getVideoTitle());;

            // The position is read when the tap happens, not when the row is bound. It can
            // therefore be NO_POSITION if the row has just been removed.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClickVideoList(holder.getAdapterPosition(), nmodel);
                    }
                }
            };

            ((VideoListHolder) holder).itemView.setOnClickListener(onClickListener);
            ((VideoListHolder) holder).tv_read_news.setOnClickListener(onClickListener);

            // Language id "1" gets the Hindi caption, and any other id gets the English one.
            if (appPreferences.getLanguageId().equals("1")) {
                ((VideoListHolder) holder).tv_read_news.setText("वीडियो देखें");
            } else {
                ((VideoListHolder) holder).tv_read_news.setText("View Video");
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        // The dashboard layout has a CardView root. The other layout has the coloured image block
        // and a LinearLayout root.
        if (FROM_ACTIVITY == DbContract.DASHBOARD) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_common_list_items, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_news_list_items, parent, false);

        }
        return new VideoListHolder(view);
    }

    public interface OnButtonClickListener {
        void onClickVideoList(int position, Videos model);
    }

    public class VideoListHolder extends RecyclerView.ViewHolder {

        private ImageView image_header_news;
        private TextView tv_heading_text, tv_read_news;
        private LinearLayout layout_product_image, layout_root;
        private CardView layout_card_root;


        private VideoListHolder(@NonNull View itemView) {
            super(itemView);

            image_header_news = (ImageView) itemView.findViewById(R.id.image_header_news);
            tv_heading_text = (TextView) itemView.findViewById(R.id.tv_heading_text);
            tv_read_news = (TextView) itemView.findViewById(R.id.tv_read_news);


            // Only the views of the chosen layout are looked up. The fields for the other layout
            // stay null, and onBindViewHolder touches them only under the same FROM_ACTIVITY test.
            if (FROM_ACTIVITY == DbContract.DASHBOARD) {
                layout_card_root = (CardView) itemView.findViewById(R.id.layout_card_root);

            } else {
                layout_product_image = (LinearLayout) itemView.findViewById(R.id.layout_product_image);
                layout_root = (LinearLayout) itemView.findViewById(R.id.layout_root);
            }


        }
    }
}
