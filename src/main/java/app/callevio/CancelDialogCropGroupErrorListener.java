/*
 * On every Volley error this listener cancels the progress dialog supplied at construction,
 * closing the wait indicator whatever the failure.
 */
package app.callevio;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class CancelDialogCropGroupErrorListener
implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public CancelDialogCropGroupErrorListener(ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        dialog.cancel();
    }
}
