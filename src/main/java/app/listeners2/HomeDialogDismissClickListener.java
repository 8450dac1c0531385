/*
 * Click handler bound to one dialog at construction; any click on the view it is attached to
 * dismisses that dialog.
 */
package app.listeners2;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the given dialog.
 */
public class HomeDialogDismissClickListener implements View.OnClickListener {
    private final AlertDialog dialog;

    public HomeDialogDismissClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
