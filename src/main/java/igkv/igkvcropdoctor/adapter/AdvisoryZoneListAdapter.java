/*
 * Shows a single-choice list of CommonSpinner items and marks one as selected with orange_dark
 * text and a rounded dark red border. The selection starts at pager_position and moves to
 * whichever row is tapped; each tap first reports the item, its position and ItemViewTypeId to the
 * listener, then redraws the old and new selected rows.
 */
package igkv.igkvcropdoctor.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.db_config.config;
import igkv.igkvcropdoctor.model.CommonSpinner;

import java.util.List;

public class AdvisoryZoneListAdapter extends RecyclerView.Adapter {

    private final List<CommonSpinner> list;
    private static final String TAG = "MuseumLocationListAdapt";
    private final Context mContext;
    private final Activity activity;
    private final AppPreferences appPreferences;
    /**
     * Reset from pager_position on every bind, so pager_position is the lasting record of the
     * selection and this field only tracks it.
     */
    private int selectedPos = 0;
    private int pager_position;
    /**
     * Handed unchanged to the listener with each click; it does not pick a view type, since
     * getItemViewType is not overridden.
     */
    private int ItemViewTypeId;
    public AdvisoryZoneListAdapter.OnButtonClickListener mListener;

    public AdvisoryZoneListAdapter(Context context, List<CommonSpinner> list, AppPreferences appPreferences, int pager_position, int ItemViewTypeId, AdvisoryZoneListAdapter.OnButtonClickListener listener) {
        this.list = list;
        this.mContext = context;
        this.activity = (Activity) mContext;
        this.appPreferences = appPreferences;
        this.pager_position = pager_position;
        this.ItemViewTypeId = ItemViewTypeId;
        this.mListener = listener;
    }


    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder parentHolder, int position) {

        if (parentHolder instanceof ItemHolder) {
            CommonSpinner mCommonSpinner = list.get(parentHolder.getAdapterPosition());

            selectedPos = pager_position;


            View.OnClickListener listener = view -> {
                if (mListener != null) {
                    // The listener is called before the position check below, so it can receive
                    // NO_POSITION (-1) if the holder was already detached.
                    mListener.onClickSelectedItem(mCommonSpinner, parentHolder.getAdapterPosition(), ItemViewTypeId);
                }

                // Redraws the old row, then the new one. With row 2 selected and row 5 tapped, row
                // 2 is rebound with selectedPos now 5 and drawn plain, and row 5 is drawn
                // highlighted.
                if (parentHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    notifyItemChanged(selectedPos);
                    selectedPos = parentHolder.getAdapterPosition();
                    pager_position = parentHolder.getAdapterPosition();
                    notifyItemChanged(selectedPos);
                }
            };


            ItemHolder holder = (ItemHolder) parentHolder;
            holder.tv_crop_name.setOnClickListener(listener);
            holder.itemView.setOnClickListener(listener);

            holder.tv_crop_name.setText(mCommonSpinner.getName());

            // Unselected text is white in night mode and black otherwise.
            holder.tv_crop_name.setTextColor(selectedPos == position ? mContext.getResources().getColor(R.color.orange_dark) : config.isNightMode(mContext) ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.black));

            int borderColor = Color.parseColor("#8B0000");
            GradientDrawable selected = new GradientDrawable();
            selected.setCornerRadius(10);
            // The border is 4 pixels wide with 10-pixel corners; unselected rows get an empty
            // GradientDrawable, which clears a border left on a recycled holder.
            selected.setStroke(4, borderColor);
            holder.layout_root.setBackground(selectedPos == position ? selected : new GradientDrawable());

        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_advisory_crop_list_item, parent, false);
        return new ItemHolder(view);
    }


    public static class ItemHolder extends RecyclerView.ViewHolder {
        private final TextView tv_crop_name;
        private final RelativeLayout layout_root;


        private ItemHolder(View v) {
            super(v);
            tv_crop_name = v.findViewById(R.id.tv_crop_name);
            layout_root = v.findViewById(R.id.layout_root);

        }
    }

    /**
     * Receives the tapped item, its adapter position and the ItemViewTypeId given to the
     * constructor.
     */
    public interface OnButtonClickListener {
        void onClickSelectedItem(CommonSpinner mCommonSpinner, int position, int ItemTypeId);

    }


}
