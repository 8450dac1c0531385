/*
 * Delayed task that dismisses its dialog only while it is still showing, so running after a manual
 * close does nothing.
 */
package app.listeners2;

import android.app.AlertDialog;

public class HomeDialogDismissRunnable implements Runnable {
    private final AlertDialog dialog;

    public HomeDialogDismissRunnable(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

    }
}
