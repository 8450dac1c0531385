/*
 * Retrofit callback holding the fragment and its progress dialog. Both outcomes dismiss the dialog
 * before showing a long toast, and only a reply whose Success is "1" empties detailValueField.
 */
package app.callevio;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import igkv.igkvcropdoctor.activities.crop_variety_related.model.crop_variety_save_res.CalleVioDetailResponse;
import igkv.igkvcropdoctor.activities.crop_variety_related.model.crop_variety_save_res.VarietyDetailSaveRes;
import igkv.igkvcropdoctor.fragment.crop_variety_related.AddVarietyDetailFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the save reply: closes the progress dialog and shows the server's message; a saved
 * value clears the field for the next one.
 */
public final class SaveVarietyDetailValueCallback
implements Callback<VarietyDetailSaveRes> {
    public final AddVarietyDetailFragment fragment;
    public final ProgressDialog progressDialog;

    public SaveVarietyDetailValueCallback(AddVarietyDetailFragment addVarietyDetailFragment, ProgressDialog progressDialog) {
        this.fragment = addVarietyDetailFragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onResponse(Call<VarietyDetailSaveRes> call, Response<VarietyDetailSaveRes> response) {
        progressDialog.dismiss();
        // Retrofit also calls onResponse for non-2xx HTTP codes, with a null body. That case and a
        // body without CalleVioDetailResponse both end in the generic toast.
        CalleVioDetailResponse result = response.body() == null ? null : response.body().getCalleVioDetailResponse();
        if (result == null) {
            Toast.makeText(fragment.getActivity(), "Sorry something went wrong", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(fragment.getActivity(), result.getMessage(), Toast.LENGTH_LONG).show();
        // Any other Success value leaves the typed text in the field.
        if (result.getSuccess().equals("1")) {
            fragment.detailValueField.setText("");
        }
    }

    @Override
    public final void onFailure(Call<VarietyDetailSaveRes> call, Throwable t) {
        progressDialog.dismiss();
        // Concatenating with "" logs the text null when the throwable has no message.
        Log.d("JSON_error", "" + t.getMessage());
        Toast.makeText(fragment.getActivity(), "Sorry something went wrong", Toast.LENGTH_LONG).show();
    }
}
