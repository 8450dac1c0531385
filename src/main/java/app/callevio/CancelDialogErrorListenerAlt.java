package app.callevio;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import igkv.igkvcropdoctor.fragment.crop_variety_related.AddVarietyDetailFragment;

/**
 * Cancels the progress dialog when the request fails, which also runs any cancel listener the
 * dialog has.
 */
public final class CancelDialogErrorListenerAlt
implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public CancelDialogErrorListenerAlt(ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        ProgressDialog progressDialog = this.dialog;
        int selectionId = AddVarietyDetailFragment.DEFAULT_SELECTION_ID;
        progressDialog.cancel();
    }
}
