/*
 * Volley error listener that dismisses the progress dialog it holds. Unlike cancel, dismiss does
 * not run the dialog's OnCancelListener.
 */
package app.listeners3;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class DismissDialogErrorListener
implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public DismissDialogErrorListener(ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        dialog.dismiss();
    }
}
