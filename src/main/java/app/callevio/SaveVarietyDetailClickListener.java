/*
 * Click handler for saving a variety detail value. It checks connectivity, then requires both
 * spinners to have a selection beyond position 0 and a non-empty detail name. Only then does it
 * show a progress dialog and enqueue the save call. That call's callback receives the fragment and
 * dialog.
 */
package app.callevio;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import igkv.igkvcropdoctor.common.AllApiActivity;
import igkv.igkvcropdoctor.common.NetworkCheckActivity;
import igkv.igkvcropdoctor.db_config.config;
import igkv.igkvcropdoctor.fragment.crop_variety_related.AddVarietyDetailFragment;

public final class SaveVarietyDetailClickListener
implements View.OnClickListener {
    public final AddVarietyDetailFragment fragment;

    public SaveVarietyDetailClickListener(AddVarietyDetailFragment addVarietyDetailFragment) {
        this.fragment = addVarietyDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        boolean proceed = NetworkCheckActivity.isNetworkAvailable(fragment.getActivity());
        // With no network, only a toast appears and the inputs are not checked.
        if (!proceed) {
            Toast.makeText(fragment.getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }
        proceed = false;
        // Position 0 counts as no selection; if either spinner is still there, the variety prompt
        // is shown and nothing is sent.
        if (fragment.varietySpinner.getSelectedItemPosition() != 0 && fragment.detailSpinner.getSelectedItemPosition() != 0) {
            proceed = true;
            // Only an empty field is rejected; text made only of spaces passes this check.
            if (fragment.detailValueField.getText().toString().equals("")) {
                Toast.makeText(fragment.getActivity(), "Please Enter Crop Variety Detail Name", Toast.LENGTH_SHORT).show();
                proceed = false;
            }
        } else {
            Toast.makeText(fragment.getActivity(), "Please select Crop Variety", Toast.LENGTH_SHORT).show();
        }
        if (proceed) {
            String varietyId = fragment.getVariety_Id();
            String varietyDetailValueId = fragment.getVariety_Detail_Value_Id();
            String detailValueName = fragment.detailValueField.getText().toString();
            ProgressDialog progressDialog = new ProgressDialog(fragment.getActivity());
            // Shown before the call is queued, so it is visible while the request is pending; the
            // callback gets this instance.
            progressDialog.show();
            progressDialog.setMessage("Please wait ..");
            // Sends the configured user name and password, the language id, the two fixed strings,
            // the variety and detail-value ids, the typed name and the farmer id.
            AllApiActivity.getInstance().getApi().saveCalleVioDetailValue(config.getUserName(), config.getUserPass(), fragment.preferences.getLanguageId(), "3", "1", varietyId, varietyDetailValueId, detailValueName, fragment.preferences.getFarmerId()).enqueue(new SaveVarietyDetailValueCallback(fragment, progressDialog));
        }
    }
}
