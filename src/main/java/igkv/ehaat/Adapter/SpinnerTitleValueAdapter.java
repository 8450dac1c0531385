/*
 * Adapts SpinnerModel choices to a spinner, using one row layout for both the closed spinner and
 * its dropdown. Each row shows the choice's text and its id. fromJson builds the choice list from
 * a server answer's array of objects, with the caller naming the array and the two fields, and
 * gives an empty list when anything fails.
 */
package igkv.ehaat.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import igkv.customhiring.Model.SpinnerModel;
import igkv.ehaat.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Spinner rows with the choice's text (tvTitle) and its id (tvValue), as the select listeners read them. */
public class SpinnerTitleValueAdapter extends ArrayAdapter<SpinnerModel> {
    public SpinnerTitleValueAdapter(Context context, List<SpinnerModel> items) {
        // The row layout is passed to the base class too, though getView below inflates it itself.
        super(context, R.layout.row_spinner_title_value, items);
    }

    /** The choices in a server answer's array, or none when the answer can't be read. */
    public static List<SpinnerModel> fromJson(String response, String arrayKey, String titleKey, String valueKey) {
        // Returned as is, so an answer with an empty array also gives no choices.
        List<SpinnerModel> items = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(response).getJSONArray(arrayKey);
            for (int i = 0; i < array.length(); i++) {
                // Each object gives one choice, its titleKey text paired with its valueKey text.
                items.add(new SpinnerModel(array.getJSONObject(i).getString(titleKey), array.getJSONObject(i).getString(valueKey)));
            }
        } catch (Exception e) {
            // Cleared so a failure part-way gives no choices rather than a partial list. For
            // example, if the third object lacks valueKey, the two choices already added are
            // dropped too.
            items.clear();
        }
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the spinner offers one, so both text views are always
        // overwritten below.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.row_spinner_title_value, parent, false);
        ((TextView) row.findViewById(R.id.tvTitle)).setText(getItem(position).getItem());
        ((TextView) row.findViewById(R.id.tvValue)).setText(getItem(position).getValue());
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Dropdown rows use the same layout and binding, so they also show both the title and the
        // value.
        return getView(position, convertView, parent);
    }
}
