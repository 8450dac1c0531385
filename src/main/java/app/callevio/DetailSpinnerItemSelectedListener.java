/*
 * Spinner listener that copies the selected variety detail's id, as a decimal string, into the
 * fragment.
 */
package app.callevio;

import android.view.View;
import android.widget.AdapterView;

import igkv.igkvcropdoctor.fragment.crop_variety_related.AddVarietyDetailFragment;

/**
 * Keeps the id of the chosen variety detail in the fragment (item 0, the prompt, gives id 0).
 */
public final class DetailSpinnerItemSelectedListener
implements AdapterView.OnItemSelectedListener {
    public final AddVarietyDetailFragment fragment;

    public DetailSpinnerItemSelectedListener(AddVarietyDetailFragment addVarietyDetailFragment) {
        this.fragment = addVarietyDetailFragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes varietyDetailItems directly, so that list must be in the spinner
        // adapter's order; an item with id 12 stores "12".
        this.fragment.setVariety_Detail_Value_Id(String.valueOf(this.fragment.varietyDetailItems.get(position).getId()));
    }

    /**
     * Leaves the last stored id in place.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
