/*
 * Parses the crop-group list reply into DB_CD__Crop_Group objects holding id, name and image path.
 * It passes them to the fragment's showCropGroups and cancels the progress dialog. When Success is
 * not "1", it shows the server Message in noRecordText and still calls showCropGroups, with an
 * empty list. A new list is built for each reply, so nothing from an earlier reply carries over.
 */
package app.callevio;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;

import com.android.volley.Response;

import igkv.igkvcropdoctor.fragment.crop_variety_related.CropGroupListFragment;
import igkv.igkvcropdoctor.model.DB_CD__Crop_Group;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CropGroupResponseListener
implements Response.Listener<String> {
    public final CropGroupListFragment fragment;
    public final ProgressDialog dialog;

    public CropGroupResponseListener(CropGroupListFragment cropGroupListFragment, ProgressDialog progressDialog) {
        this.fragment = cropGroupListFragment;
        this.dialog = progressDialog;
    }

    @Override
    public final void onResponse(String response) {
        Log.d("CropGroupListFragment", "getCropGroupList: ");
        if (response != null) {
            try {
                JSONObject rootObject = new JSONObject(response);
                Log.d("CropGroupListFragment", "getCropGroupList: response 100 " + response);
                // A missing key or a non-numeric crop_group_id throws JSONException; the catch
                // logs it and cancels the dialog.
                JSONObject responseObject = rootObject.getJSONObject("CropGroupListResponse");
                String message = responseObject.getString("Message");
                String success = responseObject.getString("Success");
                // Created before the branch so showCropGroups gets a non-null list even when
                // Success is not "1".
                ArrayList<DB_CD__Crop_Group> cropGroups = new ArrayList<DB_CD__Crop_Group>();
                // Only the exact string "1" counts as success; any other value takes the message
                // branch.
                if (success.equals("1")) {
                    JSONArray groupArray = responseObject.getJSONArray("CropGroupList");
                    int index = 0;
                    while (index < groupArray.length()) {
                        JSONObject jSONObject = groupArray.getJSONObject(index);
                        // {"crop_group_id":2,"name":"Pulses","image_path":"p.png"} becomes
                        // DB_CD__Crop_Group(2, "Pulses", "p.png"); the image path is passed on
                        // exactly as received.
                        DB_CD__Crop_Group dB_CD__Crop_Group = new DB_CD__Crop_Group(jSONObject.getInt("crop_group_id"), jSONObject.getString("name"), jSONObject.getString("image_path"));
                        cropGroups.add(dB_CD__Crop_Group);
                        ++index;
                    }
                } else {
                    // Shows the server's Message. This listener never hides the text again.
                    fragment.noRecordText.setText(message);
                    fragment.noRecordText.setVisibility(View.VISIBLE);
                }
                // Reached on both branches. If an exception occurs inside the loop, this call is
                // skipped and the fragment keeps its previous content.
                fragment.showCropGroups(cropGroups);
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
