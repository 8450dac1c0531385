/*
 * Shows weather advisory entries as rows with a title and a date. Only the list is kept, and
 * binding copies the two strings of each AdvisoryWeatherDetail into the row's text views.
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
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.model.AdvisoryWeatherDetail;

import java.util.List;

public class AdvisoryWeatherDetailListAdapter extends RecyclerView.Adapter {

    private final List<AdvisoryWeatherDetail> list;
    private static final String TAG = "MuseumLocationListAdapt";

    /**
     * The context and preferences arguments are accepted but not stored.
     */
    public AdvisoryWeatherDetailListAdapter(Context mContext, List<AdvisoryWeatherDetail> list, AppPreferences appPreferences) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        return list != null ? list.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_advisory_weather_detail_list_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            // The row is read through getAdapterPosition, and its title fills tv_description.
            final AdvisoryWeatherDetail advisoryModel = list.get(holder.getAdapterPosition());
            ((ItemHolder) holder).tv_description.setText(advisoryModel.getTitle());
            ((ItemHolder) holder).tv_date.setText(advisoryModel.getDate());
        }
    }

    /**
     * Caches the description and date views once per inflated row.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {

        private final TextView tv_description, tv_date;

        private ItemHolder(View itemView) {
            super(itemView);

            tv_description = itemView.findViewById(R.id.tv_description);
            tv_date = itemView.findViewById(R.id.tv_date);
        }
    }
}
