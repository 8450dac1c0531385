/*
 * Registers a new farmer. onCreate starts RegistrationZoneLoadTask, which fills the zone and
 * district spinners from a single call. The block and village tasks load their spinners for the
 * ids held in cityId and stateId, and select listeners, each given its task, handle the choices.
 * Register checks the form, then RegisterTask posts every field with the chosen ids. A reply with
 * success "1" stores "Farmer_Id" and closes the screen, so the new farmer is signed in. Every web
 * call goes through call, which adds the language id.
 */
package igkv.ehaat.Activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners2.RegistrationCitySelectListener;
import app.listeners2.RegistrationDetailSelectListener;
import app.listeners2.RegistrationStateSelectListener;
import app.listeners2.RegistrationZoneSelectListener;
import app.text.TextHelpers;
import igkv.ehaat.Adapter.SpinnerTitleValueAdapter;
import igkv.ehaat.R;
import igkv.ehaat.Utils.AppPreferences;
import igkv.ehaat.Utils.Constants;
import igkv.ehaat.Utils.JSonParser;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Registers a farmer for e-Haat: name, mobile number, password, agro-climatic zone and the address
 * (district, then its block, then its village). The new farmer is signed in.
 */
public class RegistrationActivity extends AppCompatActivity {
    public String serviceUrl = Constants.WEB_SERVICE_URL + "MasterService.asmx";
    public AppPreferences prefs;
    /**
     * The chosen district, block and village ids. An int field starts at 0, and 0 stands for
     * nothing chosen yet.
     */
    public int cityId, stateId, detailId;
    /**
     * zoneValue starts as "0", which is what is sent if no zone is ever selected.
     */
    public String cityName = "", stateName = "", detailName = "", zoneValue = "0";
    public Spinner zoneSpinner, citySpinner, stateSpinner, detailSpinner;
    public EditText nameEdit, mobileEdit, passwordEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        prefs = new AppPreferences(this);
        setTitle(prefs.getLanguage().equals("1") ? "पंजीयन" : "Registration");
        nameEdit = findViewById(R.id.etName);
        mobileEdit = findViewById(R.id.etMobile);
        passwordEdit = findViewById(R.id.etPassword);
        zoneSpinner = findViewById(R.id.spnrZone);
        citySpinner = findViewById(R.id.spnrCity);
        stateSpinner = findViewById(R.id.spnrState);
        detailSpinner = findViewById(R.id.spnrDetail);
        findViewById(R.id.btnRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form is sent only when the name and password are not blank, the trimmed
                // mobile number is exactly 10 characters long and a village is chosen (detailId
                // not 0). For example, "98765 43210" keeps its inner space after trimming and is
                // 11 long, so it is refused; the characters themselves are not checked for digits.
                if (TextHelpers.isTextBlank(nameEdit) || mobileEdit.getText().toString().trim().length() != 10
                        || TextHelpers.isTextBlank(passwordEdit) || detailId == 0) {
                    Toast.makeText(RegistrationActivity.this, "कृपया सभी जानकारी भरें \n Please fill in all the details", Toast.LENGTH_LONG).show();
                } else {
                    new RegisterTask().execute();
                }
            }
        });
        // Zones and districts load at once; blocks and villages wait for the choice above them.
        new RegistrationZoneLoadTask().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public String call(String method, String... keysAndValues) {
        // Builds the pairs from alternating key and value arguments, then appends language_id, so
        // every call carries the language.
        List<NameValuePair> params = JSonParser.pairs(keysAndValues);
        params.add(new BasicNameValuePair("language_id", prefs.getLanguage()));
        return new JSonParser().makeServiceCall(serviceUrl + "/" + method, JSonParser.POST, params);
    }

    /** The zones and the districts. */
    public class RegistrationZoneLoadTask extends AsyncTask<String, Object, String> {
        /**
         * The task itself is handed to the select listeners below, and this field carries the
         * outer activity with it.
         */
        public RegistrationActivity activity = RegistrationActivity.this;

        @Override
        public String doInBackground(String... strings) {
            // One call returns both the "ZoneList" and "DistrictList" arrays, and each adapter
            // reads its own array from the same response.
            return call("GetRegistrationMasters");
        }

        @Override
        public void onPostExecute(String response) {
            zoneSpinner.setAdapter(new SpinnerTitleValueAdapter(activity, SpinnerTitleValueAdapter.fromJson(response, "ZoneList", "Zone_Name", "Zone_Id")));
            zoneSpinner.setOnItemSelectedListener(new RegistrationZoneSelectListener(this));
            citySpinner.setAdapter(new SpinnerTitleValueAdapter(activity, SpinnerTitleValueAdapter.fromJson(response, "DistrictList", "District_Name", "District_Id")));
            citySpinner.setOnItemSelectedListener(new RegistrationCitySelectListener(this));
        }
    }

    /** The blocks of the chosen district. */
    public class RegistrationStateLoadTask extends AsyncTask<String, Object, String> {
        public RegistrationActivity activity = RegistrationActivity.this;

        @Override
        public String doInBackground(String... strings) {
            // Uses the district id current when the task runs; an id still at 0 is sent as "0".
            return call("GetBlockList", "District_Id", "" + cityId);
        }

        @Override
        public void onPostExecute(String response) {
            stateSpinner.setAdapter(new SpinnerTitleValueAdapter(activity, SpinnerTitleValueAdapter.fromJson(response, "BlockList", "Block_Name", "Block_Id")));
            stateSpinner.setOnItemSelectedListener(new RegistrationStateSelectListener(this));
        }
    }

    /** The villages of the chosen block. */
    public class RegistrationDetailLoadTask extends AsyncTask<String, Object, String> {
        public RegistrationActivity activity = RegistrationActivity.this;

        @Override
        public String doInBackground(String... strings) {
            // Likewise uses the block id held when the task runs.
            return call("GetVillageList", "Block_Id", "" + stateId);
        }

        @Override
        public void onPostExecute(String response) {
            detailSpinner.setAdapter(new SpinnerTitleValueAdapter(activity, SpinnerTitleValueAdapter.fromJson(response, "VillageList", "Village_Name", "Village_Id")));
            detailSpinner.setOnItemSelectedListener(new RegistrationDetailSelectListener(this));
        }
    }

    public class RegisterTask extends AsyncTask<Object, Object, String> {
        /**
         * Stays empty unless the server reports success; onPostExecute reads it to decide whether
         * to sign in and close.
         */
        public String farmerId = "";

        @Override
        public String doInBackground(Object... objects) {
            // Ids are sent as decimal strings, so a cityId of 12 goes out as "12".
            String response = call("FarmerRegistration", "Farmer_Name", nameEdit.getText().toString().trim(),
                    "mobile_no", mobileEdit.getText().toString().trim(), "password", passwordEdit.getText().toString().trim(),
                    "Zone_Id", zoneValue, "District_Id", "" + cityId, "Block_Id", "" + stateId, "Village_Id", "" + detailId);
            try {
                JSONObject answer = new JSONObject(response).getJSONArray("Response").getJSONObject(0);
                if (answer.getString("success").equals("1")) {
                    farmerId = answer.getString("Farmer_Id");
                }
                // The server's message is returned even when registration fails, so the toast
                // shows the server's reason.
                return answer.getString("message");
            } catch (Exception e) {
                // A missing key, an empty array or an unparsable reply ends here, leaving farmerId
                // empty, so the form stays open.
                return "An error occured!";
            }
        }

        @Override
        public void onPostExecute(String message) {
            Toast.makeText(RegistrationActivity.this, message, Toast.LENGTH_LONG).show();
            // farmerId is set only on success "1"; an empty id means the form stays for
            // correction.
            if (!farmerId.isEmpty()) {
                prefs.setUserId(farmerId);
                finish();
            }
        }
    }
}
