/*
 * Shows one advisory's detail lines as a plain list. Each row gets the CommonSpinner name as its
 * text and an icon tinted to match night mode. AdvisoryListAdapter creates this adapter afresh for
 * each fetched result, so it keeps no state between fetches.
 */
package igkv.igkvcropdoctor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.db_config.config;
import igkv.igkvcropdoctor.model.CommonSpinner;

import java.util.List;

public class AdvisoryDetailListAdapter extends RecyclerView.Adapter {

    private final List<CommonSpinner> list;
    private final Activity activity;
    private final Context mContext;
    private final AppPreferences appPreferences;
    private static final String TAG = "MuseumLocationListAdapt";
    private int selectedPos = 0;
    private int pager_position = 0;


    /**
     * The context must be an Activity, or the cast throws ClassCastException at construction.
     */
    public AdvisoryDetailListAdapter(Context mContext, List<CommonSpinner> list, AppPreferences appPreferences) {
        this.list = list;
        this.mContext = mContext;
        this.activity = (Activity) mContext;
        this.appPreferences = appPreferences;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows instead of failing.
        return list != null ? list.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_advisory_detail_list_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            // The row is read through getAdapterPosition. The icon is then tinted white at night
            // and gray900 otherwise, and the description's click listener does nothing.
            final CommonSpinner commonSpinner = list.get(holder.getAdapterPosition());

            ((ItemHolder) holder).tv_description.setText(commonSpinner.getName());
            ((ItemHolder) holder).image_view.setColorFilter(config.isNightMode(mContext) ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.gray900));

            ((ItemHolder) holder).tv_description.setOnClickListener(v -> {
            });
        }
    }

    /**
     * Caches the text and icon views once per inflated row so binding skips findViewById.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {

        private final TextView tv_description;
        private final ImageView image_view;

        private ItemHolder(View itemView) {
            super(itemView);

            tv_description = itemView.findViewById(R.id.tv_description);
            image_view = itemView.findViewById(R.id.image_view);
        }
    }
}
