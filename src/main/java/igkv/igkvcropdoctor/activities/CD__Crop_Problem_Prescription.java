/*
 * Fetches and shows the treatment text for one crop problem: the two model extras give the header
 * text and the ids posted to the CropDoctor2 web service, and the answer's text lands in
 * tv_prescription.
 */
package igkv.igkvcropdoctor.activities;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.app.MyApplication;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.db_config.config;
import igkv.igkvcropdoctor.model.DB_CD__Crop;
import igkv.igkvcropdoctor.model.DB_CD__Problem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** The server's prescription for the confirmed problem (extra "model_CD__Problem") of the crop ("model_obj"). */
public class CD__Crop_Problem_Prescription extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated into BaseActivity's content_frame, so the toolbar and its tv_title stay above
        // this layout.
        getLayoutInflater().inflate(R.layout.activity_cd_crop_problem_prescription, findViewById(R.id.content_frame));
        final String languageId = new AppPreferences(this).getLanguageId();
        // Both extras must be set by the caller: the header line below calls methods on them right
        // away.
        final DB_CD__Crop crop = (DB_CD__Crop) getIntent().getSerializableExtra("model_obj");
        final DB_CD__Problem problem = (DB_CD__Problem) getIntent().getSerializableExtra("model_CD__Problem");
        ((TextView) findViewById(R.id.tv_title)).setText(languageId.equals("1") ? "उपचार" : "Prescription");
        ((TextView) findViewById(R.id.tv_header_title)).setText(crop.getCrop_Name() + " >> " + problem.get_Problem_Name());
        final TextView tvPrescription = findViewById(R.id.tv_prescription);
        // The request runs on the shared Volley queue; its two listeners update this screen once
        // the answer arrives.
        StringRequest request = new StringRequest(Request.Method.POST,
                config.BASE_URL + "DSSNew/webservices/CropDoctor2.asmx/getProblemPrescription", response -> {
            try {
                // The service wraps its answer in a "PrescriptionResponse" object.
                JSONObject res = new JSONObject(response).getJSONObject("PrescriptionResponse");
                // Success "1" shows the Prescription field; any other value shows the Message
                // field instead, e.g. {"Success":"0","Message":"..."} puts the message in the same
                // TextView.
                tvPrescription.setText(res.getString(res.getString("Success").equals("1") ? "Prescription" : "Message"));
            } catch (JSONException e) {
                // An answer that is not the expected JSON is only logged, and the text view stays
                // empty.
                e.printStackTrace();
            }
        }, error -> Toast.makeText(this, String.valueOf(error.getMessage()), Toast.LENGTH_SHORT).show()) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Language, crop id and problem id are the fields the prescription lookup takes.
                params.put("language_id", languageId);
                params.put("crop_id", String.valueOf(crop.getCrop_id()));
                params.put("problem_id", String.valueOf(problem.get_Problem_Id()));
                return params;
            }
        };
        MyApplication.getInstance(this).addToRequestQueue(request);
    }
}
