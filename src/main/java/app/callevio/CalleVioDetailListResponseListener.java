/*
 * Handles the server's reply to the variety-detail list request. It parses the JSON string and
 * turns each entry of CalleVioDetailList into a CommonSpinner of id and name, appended to the
 * fragment's varietyDetailItems. It then binds that list to detailSpinner and cancels the progress
 * dialog. The fragment and the dialog it shows are supplied at construction and shared with the
 * caller.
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

public final class CalleVioDetailListResponseListener
implements Response.Listener<String> {
    public final AddVarietyDetailFragment fragment;
    public final ProgressDialog dialog;

    public CalleVioDetailListResponseListener(AddVarietyDetailFragment addVarietyDetailFragment, ProgressDialog progressDialog) {
        this.fragment = addVarietyDetailFragment;
        this.dialog = progressDialog;
    }

    @Override
    public final void onResponse(String response) {
        if (response != null) {
            try {
                JSONObject rootObject = new JSONObject(response);
                Log.d("AddVarietyDetailFragmen", "getCalleVioDetailValueList: res" + response);
                // A missing key throws JSONException; the catch logs it and cancels the dialog, and
                // the spinner is untouched.
                JSONObject responseObject = rootObject.getJSONObject("CalleVioDetailListResponse");
                // The value is discarded, but getString still throws if Message is absent, so a
                // reply without it goes to the catch.
                responseObject.getString("Message");
                String success = responseObject.getString("Success");
                // Runs before any item is appended, on every parsed reply, whatever Success holds.
                fragment.loadVarietyDetails();
                // Only the exact string "1" reads the array; any other value goes straight to
                // populateSpinner with the list as loadVarietyDetails left it.
                if (success.equals("1")) {
                    JSONArray detailArray = responseObject.getJSONArray("CalleVioDetailList");
                    int index = 0;
                    while (index < detailArray.length()) {
                        JSONObject detailObject = detailArray.getJSONObject(index);
                        // getInt takes a number or a numeric string, so
                        // {"Crop_Variety_Detail_Id":"7","Crop_Variety_Detail_Name":"Early"} adds
                        // CommonSpinner(7, "Early"). A non-numeric id throws, and items appended
                        // before it stay in the list.
                        fragment.varietyDetailItems.add(new CommonSpinner(detailObject.getInt("Crop_Variety_Detail_Id"), detailObject.getString("Crop_Variety_Detail_Name")));
                        ++index;
                    }
                }
                // Rebinding also happens when Success is not "1".
                fragment.populateSpinner(fragment.detailSpinner, fragment.varietyDetailItems);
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
