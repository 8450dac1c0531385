/*
 * Feeds CommonSpinner names into a spinner, one row per list item, using the adapter_spinner_list
 * layout.
 */
package igkv.igkvcropdoctor.activities.crop_variety_related.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.model.CommonSpinner;

import java.util.List;

public class CommonSpinnerAdapter extends BaseAdapter {

    public Context context;
    public List<CommonSpinner> items;
    public LayoutInflater inflter;

    public CommonSpinnerAdapter(Context applicationContext, List<CommonSpinner> items ) {
        this.context = applicationContext;
        this.items = items;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the spinner shows no rows.
        if(items != null)
            return items.size();
        else
            return 0;
    }

    /**
     * Returns no item, so a selected value has to be looked up in items by position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored. Because of this, the
        // grey colour given to position 0 to set it apart never carries over to other rows.
        View view;
        view = inflter.inflate(R.layout.adapter_spinner_list, null);
        TextView names = (TextView) view.findViewById(R.id.text_spinner_text);
        if(position == 0) {
            names.setTextColor(context.getResources().getColor(R.color.black_overlay));
        }
        names.setText(items.get(position).getName());
        return view;
    }
}
