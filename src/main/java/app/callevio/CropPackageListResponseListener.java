/*
 * Turns a CropListResponse JSON string into DB_CD__Crop objects, each stamped with the group id
 * given at construction, and hands them to the fragment's showCrops. When Success isn't "1", the
 * server's Message fills the fragment's no-record text and showCrops still gets an empty list. A
 * JSONException from parsing skips both showCrops and the dialog cancel, leaving only a log line.
 */
package app.callevio;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;

import com.android.volley.Response;

import igkv.igkvcropdoctor.fragment.crop_variety_related.CropPackage_ofPracticeFragment;
import igkv.igkvcropdoctor.model.DB_CD__Crop;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the crops of the package of practice group from the crop list response (the same answer
 * as CropListResponseListener's), then cancels the progress dialog.
 */
public final class CropPackageListResponseListener
implements Response.Listener<String> {
    public final CropPackage_ofPracticeFragment fragment;
    public final String cropGroupId;
    public final ProgressDialog dialog;

    public CropPackageListResponseListener(CropPackage_ofPracticeFragment fragment, String cropGroupId, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.cropGroupId = cropGroupId;
        this.dialog = progressDialog;
    }

    @Override
    public final void onResponse(String response) {
        try {
            JSONObject responseObject = new JSONObject(response).getJSONObject("CropListResponse");
            ArrayList<DB_CD__Crop> crops = new ArrayList<DB_CD__Crop>();
            if (responseObject.getString("Success").equals("1")) {
                JSONArray cropArray = responseObject.getJSONArray("CropList");
                for (int index = 0; index < cropArray.length(); index++) {
                    JSONObject c = cropArray.getJSONObject(index);
                    // cropGroupId must be a decimal integer string; for example {crop_id:5,
                    // name:Rice, image_path:r.png} with group "3" gives DB_CD__Crop(5, 3, Rice,
                    // r.png).
                    crops.add(new DB_CD__Crop(c.getInt("crop_id"), Integer.parseInt(cropGroupId), c.getString("name"), c.getString("image_path")));
                }
            } else {
                fragment.noRecordText.setText(responseObject.getString("Message"));
                fragment.noRecordText.setVisibility(View.VISIBLE);
            }
            // Runs on both branches, so a failed lookup shows an empty list.
            fragment.showCrops(crops);
            dialog.cancel();
        } catch (JSONException jSONException) {
            Log.e("CropPackage_ofPractice", "getCropList", jSONException);
        }
    }
}
