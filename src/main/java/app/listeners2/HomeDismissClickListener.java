/*
 * Closes the home activity's messageDialog on click; the field is read at click time, so whichever
 * dialog it holds then is the one dismissed.
 */
package app.listeners2;

import android.view.View;

import igkv.ehaat.Activity.HomeActivity;

public class HomeDismissClickListener implements View.OnClickListener {
    private final HomeActivity activity;

    public HomeDismissClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.messageDialog.dismiss();
    }
}
