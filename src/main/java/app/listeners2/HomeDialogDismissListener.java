/*
 * Whenever the dialog closes, by any path, the stored runnable is removed from the handler, so a
 * delayed action still queued for it does not run afterwards.
 */
package app.listeners2;

import android.content.DialogInterface;
import android.os.Handler;

public class HomeDialogDismissListener implements DialogInterface.OnDismissListener {
    private final Handler handler;
    private final Runnable runnable;

    public HomeDialogDismissListener(Handler handler, Runnable runnable) {
        this.handler = handler;
        this.runnable = runnable;
    }

    public void onDismiss(DialogInterface dialogInterface) {
        this.handler.removeCallbacks(this.runnable);
    }
}
