/*
 * Fills a grid of week cells. Each cell shows the week_id and weekName entries of the matching map
 * in data, and views are reused through a tag-held holder.
 */
package igkv.igkvcropdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.common.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;

public class _CalendarWeek extends BaseAdapter {
    private final String[] web;
    private LayoutInflater inflater;
    private Context mContext;
    private ArrayList<HashMap<String, String>> data;
    private AppPreferences appPreferences;

    public _CalendarWeek(Context context, ArrayList<HashMap<String, String>> data, String[] web) {
        this.mContext = context;
        this.web = web;
        this.data = data;

        inflater = LayoutInflater.from(context);
        appPreferences = new AppPreferences(context);
    }

    @Override
    public int getCount() {
        // The cell count comes from web, but each cell reads data at the same position. data must
        // therefore hold at least web.length maps, or getView throws IndexOutOfBoundsException.
        return web.length;
    }

    @Override
    public Object getItem(int position) {
        // No item object or stable id is exposed. Callers that need a cell's values must read the
        // data list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh cell is inflated only when no recycled view is offered. Otherwise the holder
        // stored in the view's tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.screen_grid_weekcell, parent, false);
            holder = new ViewHolder();

            int width = mContext.getResources().getDisplayMetrics().widthPixels;
            holder.text = (TextView) convertView.findViewById(R.id.num_events_per_day);

            holder.button = (TextView) convertView.findViewById(R.id.calendar_day_gridcell);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HashMap<String, String> obj = new HashMap<String, String>();
        // A key missing from the map yields null, which the text views treat like empty text.
        obj = data.get(position);
        holder.text.setText(obj.get("week_id"));
        holder.button.setText(obj.get("weekName"));

        return convertView;
    }

    public static class ViewHolder {
        public int position;
        public TextView button;
        public TextView text;
    }


}
