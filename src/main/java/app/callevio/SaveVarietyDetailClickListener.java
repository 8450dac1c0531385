package app.callevio;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import igkv.igkvcropdoctor.common.AllApiActivity;
import igkv.igkvcropdoctor.common.NetworkCheckActivity;
import igkv.igkvcropdoctor.db_config.config;
import igkv.igkvcropdoctor.fragment.crop_variety_related.AddVarietyDetailFragment;

/**
 * Validates the variety detail form and, if it passes, sends the save request with a progress
 * dialog.
 */
public final class SaveVarietyDetailClickListener
implements View.OnClickListener {
    public final AddVarietyDetailFragment fragment;

    public SaveVarietyDetailClickListener(AddVarietyDetailFragment addVarietyDetailFragment) {
        this.fragment = addVarietyDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        AddVarietyDetailFragment addVarietyDetailFragment = this.fragment;
        // Without a network the click stops here and no validation runs.
        boolean proceed = NetworkCheckActivity.isNetworkAvailable(addVarietyDetailFragment.getActivity());
        if (!proceed) {
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(addVarietyDetailFragment.getActivity(), "No internet connection", 0).show();
            return;
        }
        proceed = false;
        // Position 0 in either spinner counts as no selection.
        if (addVarietyDetailFragment.varietySpinner.getSelectedItemPosition() != 0 && addVarietyDetailFragment.detailSpinner.getSelectedItemPosition() != 0) {
            proceed = true;
            // Only an exactly empty field is rejected; whitespace alone passes.
            if (addVarietyDetailFragment.detailValueField.getText().toString().equals("")) {
                Toast.makeText(addVarietyDetailFragment.getActivity(), "Please Enter Crop Variety Detail Name", 0).show();
                proceed = false;
            }
        } else {
            // Shown when either spinner is at position 0, not only the variety spinner.
            Toast.makeText(addVarietyDetailFragment.getActivity(), "Please select Crop Variety", 0).show();
        }
        if (proceed) {
            String varietyId = addVarietyDetailFragment.getVariety_Id();
            String varietyDetailValueId = addVarietyDetailFragment.getVariety_Detail_Value_Id();
            String detailValueName = addVarietyDetailFragment.detailValueField.getText().toString();
            // The dialog is handed to the callback below, so it stays open until the callback
            // runs.
            ProgressDialog progressDialog = new ProgressDialog(addVarietyDetailFragment.getActivity());
            progressDialog.show();
            progressDialog.setMessage("Please wait ..");
            AllApiActivity.getInstance().getApi().saveCalleVioDetailValue(config.getUserName(), config.getUserPass(), addVarietyDetailFragment.preferences.getLanguageId(), "3", "1", varietyId, varietyDetailValueId, detailValueName, addVarietyDetailFragment.preferences.getFarmerId()).enqueue(new SaveVarietyDetailValueCallback(addVarietyDetailFragment, progressDialog));
        }
    }
}
