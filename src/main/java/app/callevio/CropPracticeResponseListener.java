/*
 * Turns a CropActivityListResponse JSON string into Crop_Practice objects tied to the crop id
 * given at construction, then passes them to the fragment's showCropPractices and cancels the
 * progress dialog. Both steps run even when Success isn't "1", and in that case the list is empty.
 * A JSONException skips both, so the dialog stays up and only a log line is written.
 */
package app.callevio;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;

import com.android.volley.Response;

import igkv.igkvcropdoctor.activities.crop_variety_related.model.Crop_Practice;
import igkv.igkvcropdoctor.fragment.crop_variety_related.CropPracticeListFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the crop's practice (activity) list, shows it and then cancels the progress dialog; on
 * Success other than "1" the server's message is shown.
 */
public final class CropPracticeResponseListener
implements Response.Listener<String> {
    public final CropPracticeListFragment fragment;
    public final String cropId;
    public final ProgressDialog dialog;

    public CropPracticeResponseListener(CropPracticeListFragment fragment, String cropId, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.cropId = cropId;
        this.dialog = progressDialog;
    }

    @Override
    public final void onResponse(String response) {
        try {
            JSONObject responseObject = new JSONObject(response).getJSONObject("CropActivityListResponse");
            ArrayList<Crop_Practice> practices = new ArrayList<Crop_Practice>();
            if (responseObject.getString("Success").equals("1")) {
                JSONArray list = responseObject.getJSONArray("CropActivityList");
                for (int index = 0; index < list.length(); index++) {
                    JSONObject p = list.getJSONObject(index);
                    // Each entry needs Crop_Activity_Main_Id as an int and the two attachment
                    // flags as strings, which are kept unparsed; cropId must be a decimal integer
                    // string, so "7" gives 7 on every practice.
                    practices.add(new Crop_Practice(p.getInt("Crop_Activity_Main_Id"), p.getString("Activity_Name"), Integer.parseInt(cropId),
                            p.getString("IsVideoAttachment"), p.getString("IsAudioAttachment")));
                }
            } else {
                // A missing Message key here also throws, which skips the list update.
                fragment.noRecordText.setText(responseObject.getString("Message"));
                fragment.noRecordText.setVisibility(View.VISIBLE);
            }
            fragment.showCropPractices(practices);
            dialog.cancel();
        } catch (JSONException jSONException) {
            Log.e("CropPracticeListFragment", "getCropActivityList", jSONException);
        }
    }
}
