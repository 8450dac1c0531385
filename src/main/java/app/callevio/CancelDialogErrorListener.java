/*
 * Cancels the progress dialog given at construction whenever Volley reports an error, regardless
 * of the error's kind or cause.
 */
package app.callevio;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class CancelDialogErrorListener
implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public CancelDialogErrorListener(ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        dialog.cancel();
    }
}
