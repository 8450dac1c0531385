/*
 * Shows the available theme images in a RecyclerView and highlights the current one. The
 * highlighted position is read from the stored theme style on each bind. A tap reports the model
 * to the listener and redraws the old and the new highlighted rows. A layout animation is
 * scheduled whenever a position beyond any bound so far is bound.
 */
package igkv.igkvcropdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.model.ThemeViewModel;

import java.util.List;

public class Theme_View_Adapter extends RecyclerView.Adapter {

    public OnButtonClickListener mListener;
    private List<ThemeViewModel> themeViewModels;
    private Context mContext;
    private RecyclerView recyclerView;
    private AppPreferences appPreferences;
    /**
     * The highest position bound so far; only a bind past it reschedules the layout animation.
     */
    private int lastPosition = -1;
    /**
     * Index of the highlighted row. It is derived as the stored style minus one, so style "1"
     * highlights position 0. The stored style must parse as an integer, or binding throws
     * NumberFormatException.
     */
    private int selectedPos = 0;

    public Theme_View_Adapter(Context mContext, List<ThemeViewModel> themeViewModels, OnButtonClickListener listener, RecyclerView recyclerView) {
        this.themeViewModels = themeViewModels;
        this.mContext = mContext;
        this.mListener = listener;
        this.recyclerView = recyclerView;
        appPreferences = new AppPreferences(mContext);
    }


    @Override
    public int getItemCount() {

        // A null list is treated as empty rather than failing.
        if (themeViewModels != null) {

            return themeViewModels.size();

        } else {
            return 0;
        }
    }

    /**
     * Loads the layout animation and schedules it on the whole list, not on one item. Because
     * lastPosition only grows, scrolling back up to rows already seen does not replay it.
     */
    private void setAnimation(RecyclerView recyclerView, int position) {

        if (position > lastPosition) {
            LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(mContext, R.anim.layout_animation);
            recyclerView.setLayoutAnimation(animationController);

            recyclerView.scheduleLayoutAnimation();
            lastPosition = position;

        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The model is looked up by the holder's adapter position rather than the position
        // argument. The highlight test further on compares against the position argument.
        final ThemeViewModel model = themeViewModels.get(holder.getAdapterPosition());
        if (model != null) {
            setAnimation(recyclerView, holder.getAdapterPosition());

            ((ThemeItemHolder) holder).theme_image.setImageResource(model.getImage());

           //default selected theme style
            selectedPos = Integer.parseInt(appPreferences.getThemeStyle()) - 1;

            // A single listener is shared by the row and its image, so tapping either one behaves
            // the same way.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is told of the tap even if the row has meanwhile left the
                    // adapter. The guard below only skips the highlight update.
                    if (mListener != null) {
                        mListener.onClickThemItem(model);
                    }

                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;


                    // The old row is redrawn first and then the new one. Both rebinds recompute
                    // selectedPos from the stored style, so the highlight that results follows
                    // whatever the listener saved.
                    notifyItemChanged(selectedPos);
                    selectedPos = holder.getAdapterPosition();
                    notifyItemChanged(selectedPos);
                }
            };


            ((ThemeItemHolder) holder).itemView.setOnClickListener(onClickListener);
            ((ThemeItemHolder) holder).theme_image.setOnClickListener(onClickListener);

            ((ThemeItemHolder) holder).layout_root.setBackground(selectedPos == position ? mContext.getResources().getDrawable(R.drawable.bg_circle_white) : mContext.getResources().getDrawable(R.drawable.border_top_circle_transparent));


        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_theme_view_items, parent, false);
        return new ThemeItemHolder(view);

    }

    public interface OnButtonClickListener {
        void onClickThemItem(ThemeViewModel model);
    }

    public class ThemeItemHolder extends RecyclerView.ViewHolder {

        private ImageView theme_image;
        private LinearLayout layout_root;

        private ThemeItemHolder(@NonNull View itemView) {
            super(itemView);

            theme_image = (ImageView) itemView.findViewById(R.id.theme_image);
            layout_root = (LinearLayout) itemView.findViewById(R.id.layout_root);
        }
    }
}
