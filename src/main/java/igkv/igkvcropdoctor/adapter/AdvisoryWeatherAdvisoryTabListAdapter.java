/*
 * Shows a horizontal strip of tabs and highlights one with an orange text colour and underline. A
 * tap reports the tab to the listener and records it in AdvisoryListFragment.tab_position. It then
 * rebinds the old and new tabs so the highlight moves. The selection lives in pager_position, and
 * selectedPos is reset from it on every bind.
 */
package igkv.igkvcropdoctor.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.db_config.config;
import igkv.igkvcropdoctor.fragment.AdvisoryListFragment;
import igkv.igkvcropdoctor.model.CommonSpinner;

import java.util.List;

public class AdvisoryWeatherAdvisoryTabListAdapter extends RecyclerView.Adapter {

    private final List<CommonSpinner> list;
    private final Activity activity;
    private final Context mContext;
    private final AppPreferences appPreferences;
    private int selectedPos = 0;
    /**
     * May be null, in which case taps still move the highlight but notify no one.
     */
    public OnButtonClickListener mListener;
    /**
     * Index of the highlighted tab. It comes from the constructor and is overwritten on each valid
     * tap.
     */
    private int pager_position;


    /**
     * pager_position sets the tab highlighted first. The context must be an Activity, since it is
     * cast here.
     */
    public AdvisoryWeatherAdvisoryTabListAdapter(Context mContext, List<CommonSpinner> list, AppPreferences appPreferences, OnButtonClickListener mListener, int pager_position) {
        this.list = list;
        this.mListener = mListener;
        this.mContext = mContext;
        this.activity = (Activity) mContext;
        this.appPreferences = appPreferences;
        this.pager_position = pager_position;
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_holiday_type_list_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            final CommonSpinner commonSpinner = list.get(holder.getAdapterPosition());

            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // The pixel width drives the tab widths below. On a 1080 px screen, three tabs get 270
            // px each and two tabs get 432 px each.
            int screenwidth = displayMetrics.widthPixels;

            // tabs take a quarter of the screen width when more than two are shown
            if (list.size()>2){
                ((ItemHolder) holder).tv_holiday_type.getLayoutParams().width= (int) (screenwidth*0.25);
            }else {
                ((ItemHolder) holder).tv_holiday_type.getLayoutParams().width= (int) (screenwidth*0.4);
            }


            ((ItemHolder) holder).tv_holiday_type.setText(commonSpinner.getName().trim());
            // Resetting from pager_position means the colour checks below compare against the last
            // tapped tab, not a value left over from an earlier bind.
            selectedPos = pager_position;

            // The listener and tab_position get the position before the NO_POSITION check, so
            // either may receive -1 if the row is being removed.
            View.OnClickListener onClickListener = v -> {
                if (mListener != null) {
                   mListener.onClickTab(commonSpinner,holder.getAdapterPosition());
                }
                AdvisoryListFragment.tab_position = holder.getAdapterPosition();
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // The old tab is refreshed before the index changes and the new one after. For
                    // example, with tab 0 selected, tapping tab 2 rebinds tab 0 plain and tab 2
                    // orange.
                    notifyItemChanged(selectedPos);
                    selectedPos = holder.getAdapterPosition();
                    pager_position = holder.getAdapterPosition();
                    notifyItemChanged(selectedPos);
                }
            };

            ((ItemHolder) holder).tv_holiday_type.setOnClickListener(onClickListener);

            ((ItemHolder) holder).tv_holiday_type.setTextColor(selectedPos == position
                    ? mContext.getResources().getColor(R.color.orange_dark)
                    : config.isNightMode(mContext) ? mContext.getResources().getColor(R.color.white)
                    : mContext.getResources().getColor(R.color.black));

            ((ItemHolder) holder).tv_holiday_type.requestFocus();

            ((ItemHolder) holder).bottom_view.setBackgroundColor(selectedPos == position
                    ? mContext.getResources().getColor(R.color.orange_dark)
                    : mContext.getResources().getColor(R.color.transparent));

        }
    }

    /**
     * The host implements this to switch content when a tab is tapped. It receives the tab's data
     * and its adapter position.
     */
    public interface OnButtonClickListener {
        void onClickTab(CommonSpinner commonSpinner,int position);
    }

    /**
     * Caches the tab label and its underline view for binding.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {

        private final TextView tv_holiday_type;
        private final View bottom_view;

        private ItemHolder(View itemView) {
            super(itemView);

            tv_holiday_type = itemView.findViewById(R.id.tv_holiday_type);
            bottom_view = itemView.findViewById(R.id.bottom_view);
        }
    }
}
