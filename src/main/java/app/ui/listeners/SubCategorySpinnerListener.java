/*
 * Stores the chosen sub-category's id and title on the rent activity whenever the spinner
 * selection changes. The title becomes the activity's productTitle.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.text.TextHelpers;
import igkv.customhiring.Activity.Farmer.PostNewAddRentActivity;
import igkv.customhiring.R;

public class SubCategorySpinnerListener implements AdapterView.OnItemSelectedListener {

    public final PostNewAddRentActivity.SubCategoryLoadTask parent;

    public SubCategorySpinnerListener(PostNewAddRentActivity.SubCategoryLoadTask parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
        // Values come from the row view's tvValue and tvTitle, not from position.
        TextView tvValue = arg1.findViewById(R.id.tvValue);
        TextView tvTitle = arg1.findViewById(R.id.tvTitle);
        parent.activity.productTitle = tvTitle.getText().toString();
        parent.activity.selectedSubCategoryId = TextHelpers.parseTextInt(tvValue);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
        // With nothing selected, the id drops to 0 and the title to empty, so no stale choice
        // remains.
        parent.activity.selectedSubCategoryId = 0;
        parent.activity.productTitle = "";
    }
}
