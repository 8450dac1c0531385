/*
 * Shows the per-km rate section while its checkbox is checked and hides it otherwise, using the
 * checkbox state at click time.
 */
package app.ui.listeners;

import android.view.View;

import igkv.customhiring.Activity.Farmer.PostNewAddRentActivity;

public class PerKmToggleClick implements View.OnClickListener {

    public final PostNewAddRentActivity activity;

    public PerKmToggleClick(PostNewAddRentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // GONE rather than INVISIBLE, so the hidden section takes no layout space.
        activity.perKmLayout.setVisibility(activity.perKmCheck.isChecked() ?
                View.VISIBLE :
                View.GONE);
    }
}
