package app.callevio;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import igkv.igkvcropdoctor.fragment.crop_variety_related.CropGroupListFragment;

/**
 * Cancels the progress dialog when the crop group request fails, which also runs any cancel
 * listener set on the dialog.
 */
public final class CancelDialogCropGroupErrorListener
implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public CancelDialogCropGroupErrorListener(ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        ProgressDialog progressDialog = this.dialog;
        int groupId = CropGroupListFragment.DEFAULT_GROUP_ID;
        progressDialog.cancel();
    }
}
