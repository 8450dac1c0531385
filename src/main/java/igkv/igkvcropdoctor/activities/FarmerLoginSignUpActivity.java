/*
 * Signs a farmer in or up: a radio group switches between the two modes, submit checks the fields
 * and the network, then POSTs to FarmerLogin or FarmerSignUp. On Success "1" the returned
 * Farmer_Id is stored through AppPreferences and the dashboard replaces this screen; otherwise the
 * server's message or a connection error is toasted.
 */
package igkv.igkvcropdoctor.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.app.MyApplication;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.common.NetworkCheckActivity;
import igkv.igkvcropdoctor.db_config.config;

/**
 * The farmer signs in with mobile number and password, or signs up with a name too. The server
 * gives the farmer id, which is kept in AppPreferences; then the dashboard opens.
 */
public class FarmerLoginSignUpActivity extends AppCompatActivity {
    /**
     * Each call appends the web method name to this service root.
     */
    private static final String URL = config.BASE_URL + "DSSNew/webservices/CropDoctor2.asmx/";
    private EditText et_name, et_mobile, et_password;
    /**
     * False until the sign-up radio button is checked, so the screen starts in login mode.
     */
    private boolean signUp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farmer_login_sign_up);
        et_name = findViewById(R.id.et_name);
        et_mobile = findViewById(R.id.et_mobile);
        et_password = findViewById(R.id.et_password);
        final Button btn_submit = findViewById(R.id.btn_submit);
        RadioGroup radioGroup = findViewById(R.id.radio_login_sign_up);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // The name field and the button label follow the mode; the name is hidden when logging
            // in.
            signUp = checkedId == R.id.rb_sign_up;
            et_name.setVisibility(signUp ? View.VISIBLE : View.GONE);
            btn_submit.setText(signUp ? R.string.sign_up : R.string.login);
        });
        btn_submit.setOnClickListener(v -> submit());
    }

    private void submit() {
        final String name = et_name.getText().toString().trim();
        final String mobile = et_mobile.getText().toString().trim();
        final String password = et_password.getText().toString().trim();
        // The mobile number must be exactly 10 characters after trimming, so "98765 43210" (11) is
        // rejected; the password must be non-empty, and the name only matters when signing up.
        if (mobile.length() != 10 || password.isEmpty() || (signUp && name.isEmpty())) {
            Toast.makeText(this, "कृपया सभी जानकारी भरें \n Please fill in all the details", Toast.LENGTH_LONG).show();
            return;
        }
        // Checked before the dialog is shown, so no dialog is left open when there is no network.
        if (!NetworkCheckActivity.isNetworkAvailable(this)) {
            Toast.makeText(this, "इंटरनेट उपलब्ध नहीं है \n No internet connection", Toast.LENGTH_LONG).show();
            return;
        }
        // Dismissed in both the success and the error listener.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait ..");
        progressDialog.show();
        // The method name picks both the URL and the key of the answer: "FarmerLogin" posts to URL
        // + "FarmerLogin" and reads "FarmerLoginResponse".
        final String method = signUp ? "FarmerSignUp" : "FarmerLogin";
        StringRequest request = new StringRequest(Request.Method.POST, URL + method,
                response -> {
                    progressDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(response).getJSONObject(method + "Response");
                        if (jsonObject.getString("Success").equals("1")) {
                            // The server's Farmer_Id is stored as the user id before the dashboard
                            // opens.
                            new AppPreferences(this).setUserId(jsonObject.getString("Farmer_Id"));
                            startActivity(new Intent(this, MainActivity.class));
                            // Finishing this screen keeps Back on the dashboard from returning to
                            // sign-in.
                            finish();
                        } else {
                            // On failure the server's own Message is shown and the farmer stays on
                            // this screen.
                            Toast.makeText(this, jsonObject.getString("Message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only logged; the dialog is already gone and nothing is
                        // shown.
                        e.printStackTrace();
                    }
                }, error -> {
                    progressDialog.dismiss();
                    Toast.makeText(this, "सर्वर से संपर्क नहीं हो सका \n Could not reach the server", Toast.LENGTH_LONG).show();
                }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("mobile_no", mobile);
                params.put("password", password);
                // farmer_name is sent only for sign-up.
                if (signUp) {
                    params.put("farmer_name", name);
                }
                return params;
            }
        };
        MyApplication.getInstance(this).addToRequestQueue(request);
    }
}
