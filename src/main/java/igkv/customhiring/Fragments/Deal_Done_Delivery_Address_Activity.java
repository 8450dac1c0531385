package igkv.customhiring.Fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.listeners.AddressSelectListener;
import app.listeners.QuantitySelectListener;
import app.listeners.TimeSlotSelectListener;
import app.listeners.UnitSelectListener;
import igkv.customhiring.Adapter.SpinnerWithImageAdapter;
import igkv.customhiring.Model.SpinnerWithImageModel;
import igkv.customhiring.R;
import igkv.customhiring.Utils.AppPreferences;
import igkv.customhiring.Utils.Constants;
import igkv.customhiring.Utils.JSonParser;

/**
 * Completes a deal for a machine (extra Product_id): the rate unit, then the quantity of it, then
 * the time slot, and the delivery address; the order goes to the server.
 */
public class Deal_Done_Delivery_Address_Activity extends AppCompatActivity {
    public AppPreferences prefs;
    public boolean hindi;
    public String productId = "";
    public Spinner firstSpinner, secondSpinner, thirdSpinner, addressSpinner;
    public String firstSpinnerTitle = "", secondSpinnerTitle = "", thirdSpinnerTitle = "";
    public int firstSpinnerId = 0, secondSpinnerId = 0, thirdSpinnerId = 0;
    public String selectedAddress = "", selectedAddressDetail = "";
    public List<String> addressList = new ArrayList<>(), addressDetailList = new ArrayList<>();
    public TextView tvAddressDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ch_activity_deal_done_delivery_address);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        prefs = new AppPreferences(this);
        hindi = prefs.getLanguage().equals("1");
        setTitle(hindi ? "सौदा पूरा करें" : "Deal Done");
        productId = getIntent().getStringExtra("Product_id");
        firstSpinner = findViewById(R.id.spnrUnit);
        secondSpinner = findViewById(R.id.spnrQuantity);
        thirdSpinner = findViewById(R.id.spnrTimeSlot);
        addressSpinner = findViewById(R.id.spnrAddress);
        tvAddressDetail = findViewById(R.id.tvAddressDetail);
        Button submitButton = findViewById(R.id.btnSubmit);
        if (hindi) {
            ((TextView) findViewById(R.id.tvUnitHeader)).setText("दर");
            ((TextView) findViewById(R.id.tvQuantityHeader)).setText("मात्रा");
            ((TextView) findViewById(R.id.tvTimeSlotHeader)).setText("समय");
            ((TextView) findViewById(R.id.tvAddressHeader)).setText("डिलीवरी का पता");
            submitButton.setText("सौदा पूरा करें");
        }
        submitButton.setOnClickListener(v -> {
            if (firstSpinnerId > 0 && secondSpinnerId > 0 && thirdSpinnerId > 0 && !selectedAddress.isEmpty()) {
                new DealDoneTask().execute();
            } else {
                Toast.makeText(this, hindi ? "सभी जानकारी भरें." : "Please fill all required fields.", Toast.LENGTH_SHORT).show();
            }
        });
        new FirstSpinnerTask().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public JSONObject call(String method, String... keysAndValues) {
        List<NameValuePair> params = JSonParser.pairs(keysAndValues);
        params.add(new BasicNameValuePair("Product_id", productId));
        params.add(new BasicNameValuePair("farmer_id", prefs.getUserid()));
        params.add(new BasicNameValuePair("language_id", prefs.getLanguage()));
        try {
            return new JSONObject(new JSonParser().makeServiceCall(Constants.WEB_SERVICE_URL + "/" + method, JSonParser.POST, params));
        } catch (Exception e) {
            Log.d("Deal_Done", method + " : " + e);
            return new JSONObject();
        }
    }

    /** Shows the list's rows (their id and title keys) in the spinner, after a "Select" row of id 0. */
    public void bind(Spinner spinner, JSONObject json, String list, String idKey, String titleKey, AdapterView.OnItemSelectedListener listener) {
        List<SpinnerWithImageModel> rows = new ArrayList<>();
        rows.add(new SpinnerWithImageModel(hindi ? "चुनिये" : "Select", "0", ""));
        JSONArray array = json.optJSONArray(list);
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            rows.add(new SpinnerWithImageModel(o.optString(titleKey), o.optString(idKey), ""));
        }
        spinner.setAdapter(new SpinnerWithImageAdapter(this, R.layout.ch_spinner_with_image_layout, rows));
        spinner.setOnItemSelectedListener(listener);
    }

    public class FirstSpinnerTask extends AsyncTask<String, Void, JSONObject> {
        public Deal_Done_Delivery_Address_Activity activity = Deal_Done_Delivery_Address_Activity.this;

        @Override
        public JSONObject doInBackground(String... strings) {
            return call("GetRentUnitList");
        }

        @Override
        public void onPostExecute(JSONObject json) {
            bind(firstSpinner, json, "UnitList", "Unit_ID", "Unit_Name", new UnitSelectListener(this));
            JSONArray array = json.optJSONArray("AddressList");
            for (int i = 0; array != null && i < array.length(); i++) {
                addressList.add(array.optJSONObject(i).optString("Address"));
                addressDetailList.add(array.optJSONObject(i).optString("Address_Detail"));
            }
            addressSpinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, addressList));
            addressSpinner.setOnItemSelectedListener(new AddressSelectListener(activity));
        }
    }

    public class SecondSpinnerTask extends AsyncTask<String, Void, JSONObject> {
        public Deal_Done_Delivery_Address_Activity activity = Deal_Done_Delivery_Address_Activity.this;

        @Override
        public JSONObject doInBackground(String... strings) {
            return call("GetRentQuantityList", "Unit_ID", "" + firstSpinnerId);
        }

        @Override
        public void onPostExecute(JSONObject json) {
            bind(secondSpinner, json, "QuantityList", "Quantity_ID", "Quantity_Name", new QuantitySelectListener(this));
        }
    }

    public class ThirdSpinnerTask extends AsyncTask<String, Void, JSONObject> {
        public Deal_Done_Delivery_Address_Activity activity = Deal_Done_Delivery_Address_Activity.this;

        @Override
        public JSONObject doInBackground(String... strings) {
            return call("GetTimeSlotList");
        }

        @Override
        public void onPostExecute(JSONObject json) {
            bind(thirdSpinner, json, "TimeSlotList", "Slot_ID", "Slot_Name", new TimeSlotSelectListener(this));
        }
    }

    public class DealDoneTask extends AsyncTask<String, Void, JSONObject> {
        @Override
        public JSONObject doInBackground(String... strings) {
            return call("DealDone", "Unit_ID", "" + firstSpinnerId, "Quantity", "" + secondSpinnerId, "Time_Slot_Id", "" + thirdSpinnerId,
                    "Delivery_Address", selectedAddress, "Address_Detail", selectedAddressDetail);
        }

        @Override
        public void onPostExecute(JSONObject json) {
            JSONObject o = json.optJSONArray("Response") == null ? new JSONObject() : json.optJSONArray("Response").optJSONObject(0);
            boolean done = o.optString("success").equals("1");
            Toast.makeText(Deal_Done_Delivery_Address_Activity.this, done && hindi ? "सौदा पूरा हुआ!" : o.optString("message", "An error occurred!"), Toast.LENGTH_SHORT).show();
            if (done) {
                finish();
            }
        }
    }
}
