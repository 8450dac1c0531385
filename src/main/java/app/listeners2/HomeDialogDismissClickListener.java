package app.listeners2;

import android.app.AlertDialog;
import android.view.View;

import igkv.ehaat.Activity.HomeActivity;

/**
 * Closes the given dialog; the owner argument is not kept.
 */
public class HomeDialogDismissClickListener implements View.OnClickListener {
    private final AlertDialog dialog;

    public HomeDialogDismissClickListener(HomeActivity.HomeDialogHolder owner, AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
