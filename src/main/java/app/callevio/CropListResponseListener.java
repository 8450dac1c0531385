/*
 * Parses the crop list reply for one crop group into DB_CD__Crop objects and passes them to the
 * fragment's showCrops, then cancels the progress dialog. Each crop takes its group id from the
 * value this listener was built with, not from the reply. When Success is not "1", the server
 * Message is shown in noRecordText and showCrops receives an empty list.
 */
package app.callevio;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;

import com.android.volley.Response;

import igkv.igkvcropdoctor.fragment.crop_variety_related.CropListFragment;
import igkv.igkvcropdoctor.model.DB_CD__Crop;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CropListResponseListener
implements Response.Listener<String> {
    public final CropListFragment fragment;
    /**
     * The group the request was made for. It is kept as a string and converted to an int for each
     * crop created.
     */
    public final String cropGroupId;
    public final ProgressDialog dialog;

    public CropListResponseListener(CropListFragment cropListFragment, String cropGroupId, ProgressDialog progressDialog) {
        this.fragment = cropListFragment;
        this.cropGroupId = cropGroupId;
        this.dialog = progressDialog;
    }

    @Override
    public final void onResponse(String response) {
        Log.d("CropListFragment", "getCropList: ");
        if (response != null) {
            try {
                JSONObject rootObject = new JSONObject(response);
                Log.d("CropListFragment", "getCropList: response 100 " + response);
                // A missing key throws JSONException; the catch logs it and cancels the dialog.
                JSONObject responseObject = rootObject.getJSONObject("CropListResponse");
                // Kept for the non-success branch, where it becomes the no-record text.
                String message = responseObject.getString("Message");
                String success = responseObject.getString("Success");
                // Built fresh for each reply, so an earlier reply's crops never mix in; it stays
                // empty unless Success is exactly "1".
                ArrayList<DB_CD__Crop> crops = new ArrayList<DB_CD__Crop>();
                if (success.equals("1")) {
                    JSONArray cropArray = responseObject.getJSONArray("CropList");
                    int index = 0;
                    while (index < cropArray.length()) {
                        JSONObject jSONObject = cropArray.getJSONObject(index);
                        // cropGroupId is parsed once per item; a non-numeric value throws
                        // NumberFormatException, which the JSONException catch does not handle.
                        DB_CD__Crop dB_CD__Crop = new DB_CD__Crop(jSONObject.getInt("crop_id"), Integer.parseInt(cropGroupId), jSONObject.getString("name"), jSONObject.getString("image_path"));
                        crops.add(dB_CD__Crop);
                        ++index;
                    }
                } else {
                    // Shows the server's Message; this listener never hides it again.
                    fragment.noRecordText.setText(message);
                    fragment.noRecordText.setVisibility(View.VISIBLE);
                }
                // Runs on both branches. A failure partway through the loop skips this call, so
                // crops parsed before it are not shown.
                fragment.showCrops(crops);
                dialog.cancel();
            } catch (JSONException jSONException) {
                jSONException.printStackTrace();
                System.out.println("    catch  JSONException   ");
                dialog.cancel();
            }
            return;
        }
        Log.e("JSON Data", "JSON data error!");
    }
}
