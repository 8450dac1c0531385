/*
 * Shows the per-day rate section while its checkbox is checked and hides it otherwise, using the
 * checkbox state at click time.
 */
package app.ui.listeners;

import android.view.View;

import igkv.customhiring.Activity.Farmer.PostNewAddRentActivity;

public class PerDayToggleClick implements View.OnClickListener {

    public final PostNewAddRentActivity activity;

    public PerDayToggleClick(PostNewAddRentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // GONE rather than INVISIBLE, so the hidden section takes no layout space.
        activity.perDayLayout.setVisibility(activity.perDayCheck.isChecked() ?
                View.VISIBLE :
                View.GONE);}
}
