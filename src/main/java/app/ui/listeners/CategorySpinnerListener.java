/*
 * Reacts to a category chosen in the spinner filled by the activity's category load task. It
 * copies the row's title and numeric id into the activity and, for a positive id, starts the
 * sub-category load for that category.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.text.TextHelpers;
import igkv.customhiring.Activity.Farmer.PostNewAddRentActivity;
import igkv.customhiring.R;

public class CategorySpinnerListener implements AdapterView.OnItemSelectedListener {

    public final PostNewAddRentActivity.CategoryLoadTask parent;

    public CategorySpinnerListener(PostNewAddRentActivity.CategoryLoadTask parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
        // Each row view carries the id in tvValue and the display text in tvTitle, so the values
        // are read from the view, not from position.
        TextView tvValue = arg1.findViewById(R.id.tvValue);
        TextView tvTitle = arg1.findViewById(R.id.tvTitle);
        parent.activity.categoryName = tvTitle.getText().toString();
        parent.activity.selectedCategoryId = TextHelpers.parseTextInt(tvValue);
        // An id of 0 or below is still stored but loads no sub-categories.
        if (parent.activity.selectedCategoryId > 0) {
            parent.activity.new SubCategoryLoadTask().execute();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
        parent.activity.selectedCategoryId = 0;
        parent.activity.categoryName = "";
    }
}
