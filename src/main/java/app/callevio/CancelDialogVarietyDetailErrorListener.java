/*
 * Volley error listener that cancels the progress dialog it holds as soon as any error is
 * delivered, so the wait indicator closes.
 */
package app.callevio;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class CancelDialogVarietyDetailErrorListener
implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public CancelDialogVarietyDetailErrorListener(ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        dialog.cancel();
    }
}
