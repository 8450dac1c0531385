/*
 * Handles the reply to the crop-variety list request. It parses the JSON and appends each
 * CalleVioList entry to the fragment's varietyItems as a CommonSpinner of id and name. It then
 * binds varietyItems to varietySpinner and cancels the progress dialog. The fragment and dialog
 * come from the caller and are shared with it.
 */
package app.callevio;

import android.app.ProgressDialog;
import android.util.Log;

import com.android.volley.Response;

import igkv.igkvcropdoctor.fragment.crop_variety_related.AddVarietyDetailFragment;
import igkv.igkvcropdoctor.model.CommonSpinner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CalleVioListResponseListener
implements Response.Listener<String> {
    public final AddVarietyDetailFragment fragment;
    public final ProgressDialog dialog;

    public CalleVioListResponseListener(AddVarietyDetailFragment addVarietyDetailFragment, ProgressDialog progressDialog) {
        this.fragment = addVarietyDetailFragment;
        this.dialog = progressDialog;
    }

    @Override
    public final void onResponse(String response) {
        Log.d("AddVarietyDetailFragmen", "getCalleVioList: ");
        if (response != null) {
            try {
                JSONObject rootObject = new JSONObject(response);
                Log.d("AddVarietyDetailFragmen", "getCalleVioList: response 100 " + response);
                // Any missing key throws JSONException; the catch logs it and cancels the dialog,
                // and the spinner is not refreshed.
                JSONObject responseObject = rootObject.getJSONObject("CalleVioListResponse");
                // The result is unused, but a missing Message key still throws here and sends the
                // reply to the catch.
                responseObject.getString("Message");
                String success = responseObject.getString("Success");
                // Called before any item is added, on every parsed reply, including those whose
                // Success is not "1".
                fragment.loadCropVarieties();
                // Only the exact string "1" reads CalleVioList; "0" or any other value skips the
                // loop.
                if (success.equals("1")) {
                    JSONArray varietyArray = responseObject.getJSONArray("CalleVioList");
                    int index = 0;
                    while (index < varietyArray.length()) {
                        JSONObject varietyObject = varietyArray.getJSONObject(index);
                        // For {"Crop_Variety_ID":12,"Crop_Variety_Name":"Local"} this adds
                        // CommonSpinner(12, "Local"). A numeric string id such as "12" is also
                        // accepted by getInt.
                        fragment.varietyItems.add(new CommonSpinner(varietyObject.getInt("Crop_Variety_ID"), varietyObject.getString("Crop_Variety_Name")));
                        ++index;
                    }
                }
                // Runs whether or not items were added, so the spinner reflects whatever
                // varietyItems holds now.
                fragment.populateSpinner(fragment.varietySpinner, fragment.varietyItems);
                dialog.cancel();
            } catch (JSONException jSONException) {
                jSONException.printStackTrace();
                System.out.println("    catch  JSONException   ");
                dialog.cancel();
            }
        } else {
            Log.e("JSON Data", "JSON data error!");
        }
    }
}
