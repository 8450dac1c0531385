/*
 * Shows the per-hour rate section while its checkbox is checked and hides it otherwise, using the
 * checkbox state at click time.
 */
package app.ui.listeners;

import android.view.View;

import igkv.customhiring.Activity.Farmer.PostNewAddRentActivity;

public class PerHourToggleClick implements  View.OnClickListener {

    public final PostNewAddRentActivity activity;

    public PerHourToggleClick(PostNewAddRentActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // GONE rather than INVISIBLE, so the hidden section takes no layout space.
        activity.perHourLayout.setVisibility(activity.perHourCheck.isChecked() ?
                View.VISIBLE :
                View.GONE);
    }
}
