/*
 * Feeds a spinner with district names: each row inflates adapter_spinner_list and shows the name
 * of the DB_District at that index. A null list gives a spinner with no rows.
 */
package igkv.igkvcropdoctor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.model.DB_District;

import java.util.List;

public class DistrictSpinnerListAdapter extends BaseAdapter {
    private LayoutInflater inflter;
    private Context context;
    private List<DB_District> districtList;

    public DistrictSpinnerListAdapter(Context context, List<DB_District> districtList) {
        this.context = context;
        this.districtList = districtList;
        inflter = (LayoutInflater.from(context));
    }

    @Override
    public int getCount() {
        if (districtList != null)
            return districtList.size();
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // Every row returns null here and 0 from getItemId, so callers must look up the selected
        // district in their own list by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on each call and the recycled view is not reused.
        view = inflter.inflate(R.layout.adapter_spinner_list, null);
        TextView textSpinner = view.findViewById(R.id.text_spinner_text);
        // Only the first entry is drawn in the overlay colour; all other rows keep the layout's
        // text colour.
        if (i == 0) {
            textSpinner.setTextColor(context.getResources().getColor(R.color.black_overlay));
        }
        textSpinner.setText(districtList.get(i).get_District_Name());
        return view;
    }
}
