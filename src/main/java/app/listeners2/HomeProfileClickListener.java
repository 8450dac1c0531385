/*
 * Switches the home activity to its profile screen on click by handing the R.id.nav_profile id to
 * displaySelectedScreen, which decides what to display.
 */
package app.listeners2;

import android.view.View;

import igkv.ehaat.Activity.HomeActivity;
import igkv.ehaat.R;

public class HomeProfileClickListener implements View.OnClickListener {
    private final HomeActivity activity;

    public HomeProfileClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.displaySelectedScreen(R.id.nav_profile);
    }
}
