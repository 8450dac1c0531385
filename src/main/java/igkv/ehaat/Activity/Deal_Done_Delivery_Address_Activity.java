/*
 * Takes the farmer through ordering one product. The product's units load on start, the quantities
 * for the chosen unit and the farmer's delivery addresses load later, and the confirm button sends
 * the order. Every server call goes through call(), which posts to serviceUrl plus the method
 * name. The chosen ids live in unitId, quantityId and addressId. The inner tasks hand themselves,
 * or the activity, to select listeners, and only DeliveryUnitLoadTask is started in this class. A
 * successful order closes the screen.
 */
package igkv.ehaat.Activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners2.DeliveryAddressSelectListener;
import app.listeners2.DeliveryQuantitySelectListener;
import app.listeners2.DeliveryUnitSelectListener;
import app.listeners2.DeliveryValueSelectListener;
import igkv.customhiring.Model.SpinnerModel;
import igkv.ehaat.Adapter.SpinnerTitleValueAdapter;
import igkv.ehaat.R;
import igkv.ehaat.Utils.AppPreferences;
import igkv.ehaat.Utils.Constants;
import igkv.ehaat.Utils.JSonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Buys a product (extra "Product_id"): the unit, then the quantity in it, then the delivery address
 * are chosen, and the order is placed on the server.
 */
public class Deal_Done_Delivery_Address_Activity extends AppCompatActivity {
    /**
     * Method names are appended after a slash, e.g. GetProductUnits posts to serviceUrl +
     * "/GetProductUnits".
     */
    public String serviceUrl = Constants.WEB_SERVICE_URL + "MasterService.asmx";
    public AppPreferences prefs;
    public String productId = "";
    /**
     * Each starts at 0 and none is assigned in this class; the confirm button orders only when all
     * three are above zero.
     */
    public int unitId, quantityId, addressId;
    public String unitName = "", quantityName = "", addressName = "", selectedAddressText = "", selectedAddressDetail = "";
    /**
     * Filled in step by DeliveryAddressLoadTask: position i of addressList is the title whose full
     * text is position i of addressDetailList.
     */
    public List addressList = new ArrayList<String>();
    public List addressDetailList = new ArrayList<String>();
    public TextView addressDetailView;
    public Spinner unitSpinner, quantitySpinner, valueSpinner, addressSpinner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_done_delivery_address);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        prefs = new AppPreferences(this);
        boolean hindi = prefs.getLanguage().equals("1");
        setTitle(hindi ? "ऑर्डर करें" : "Place Order");
        // Null if the extra is missing. It is sent with every product call below.
        productId = getIntent().getStringExtra("Product_id");
        unitSpinner = findViewById(R.id.spnrUnit);
        quantitySpinner = findViewById(R.id.spnrQuantity);
        valueSpinner = findViewById(R.id.spnrAddressValue);
        addressSpinner = findViewById(R.id.spnrAddress);
        addressDetailView = findViewById(R.id.tvAddressDetail);
        TextView confirm = findViewById(R.id.btnConfirmOrder);
        if (hindi) {
            confirm.setText("ऑर्डर की पुष्टि करें");
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A 0 means no choice has been made yet, so an order cannot be sent before all
                // three spinners have been answered.
                if (unitId > 0 && quantityId > 0 && addressId > 0) {
                    new PlaceOrderTask().execute();
                } else {
                    Toast.makeText(Deal_Done_Delivery_Address_Activity.this,
                            prefs.getLanguage().equals("1") ? "कृपया सभी जानकारी भरें" : "Please choose unit, quantity and address", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The argument is ignored, since doInBackground reads the productId field.
        new DeliveryUnitLoadTask().execute(productId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate just closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public String call(String method, String... keysAndValues) {
        // keysAndValues alternate key then value, as in every call below.
        return new JSonParser().makeServiceCall(serviceUrl + "/" + method, JSonParser.POST, JSonParser.pairs(keysAndValues));
    }

    /** The units the product is sold in. */
    public class DeliveryUnitLoadTask extends AsyncTask<String, Object, String> {
        /**
         * The select listener is handed the task, and this field gives it the activity.
         */
        public Deal_Done_Delivery_Address_Activity activity = Deal_Done_Delivery_Address_Activity.this;

        @Override
        public String doInBackground(String... strings) {
            return call("GetProductUnits", "product_id", productId, "language_id", prefs.getLanguage());
        }

        @Override
        public void onPostExecute(String response) {
            // Unit_Name is shown and Unit_Id is kept as each choice's value.
            unitSpinner.setAdapter(new SpinnerTitleValueAdapter(activity, SpinnerTitleValueAdapter.fromJson(response, "UnitList", "Unit_Name", "Unit_Id")));
            unitSpinner.setOnItemSelectedListener(new DeliveryUnitSelectListener(this));
        }
    }

    /** The quantities that can be ordered in the chosen unit. */
    public class DeliveryQuantityLoadTask extends AsyncTask<String, Object, String> {
        public Deal_Done_Delivery_Address_Activity activity = Deal_Done_Delivery_Address_Activity.this;

        @Override
        public String doInBackground(String... strings) {
            // The unit goes as text, e.g. unitId 3 is sent as "3".
            return call("GetQuantityList", "product_id", productId, "Unit_Id", "" + unitId);
        }

        @Override
        public void onPostExecute(String response) {
            quantitySpinner.setAdapter(new SpinnerTitleValueAdapter(activity, SpinnerTitleValueAdapter.fromJson(response, "QuantityList", "Quantity_Name", "Quantity")));
            quantitySpinner.setOnItemSelectedListener(new DeliveryQuantitySelectListener(this));
        }
    }

    /** The farmer's delivery addresses: the one the order goes to, and each one's full text. */
    public class DeliveryAddressLoadTask extends AsyncTask<String, Object, String> {
        public Deal_Done_Delivery_Address_Activity activity = Deal_Done_Delivery_Address_Activity.this;

        @Override
        public String doInBackground(String... strings) {
            return call("GetDeliveryAddress", "farmer_id", prefs.getUserid());
        }

        @Override
        public void onPostExecute(String response) {
            valueSpinner.setAdapter(new SpinnerTitleValueAdapter(activity, SpinnerTitleValueAdapter.fromJson(response, "AddressList", "Address_Title", "Address_Id")));
            valueSpinner.setOnItemSelectedListener(new DeliveryValueSelectListener(this));
            // Cleared first so a repeated load replaces the lists rather than appending to them.
            addressList.clear();
            addressDetailList.clear();
            // The same response is parsed again with Address_Detail as the value, so each title is
            // paired with its full address in the same order as valueSpinner's choices.
            for (SpinnerModel detail : SpinnerTitleValueAdapter.fromJson(response, "AddressList", "Address_Title", "Address_Detail")) {
                addressList.add(detail.getItem());
                addressDetailList.add(detail.getValue());
            }
            addressSpinner.setAdapter(new ArrayAdapter<String>(activity, R.layout.spinner_layout, addressList));
            // Unlike the other listeners, this one gets the activity itself rather than a task.
            addressSpinner.setOnItemSelectedListener(new DeliveryAddressSelectListener(activity));
        }
    }

    public class PlaceOrderTask extends AsyncTask<Object, Object, Boolean> {
        @Override
        public Boolean doInBackground(Object... objects) {
            // All ids are sent as text, e.g. quantityId 5 goes as "5".
            String response = call("DealDone", "Product_id", productId, "farmer_id", prefs.getUserid(), "Unit_Id", "" + unitId,
                    "Quantity", "" + quantityId, "Address_Id", "" + addressId);
            try {
                // True only when Response[0].success is "1"; any parse failure, including a null
                // response, counts as a failed order.
                return new JSONObject(response).getJSONArray("Response").getJSONObject(0).getString("success").equals("1");
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean success) {
            boolean hindi = prefs.getLanguage().equals("1");
            if (success) {
                Toast.makeText(Deal_Done_Delivery_Address_Activity.this, hindi ? "ऑर्डर हो गया!" : "Order placed!", Toast.LENGTH_SHORT).show();
                // Only success closes the screen; on failure the choices stay so the farmer can
                // confirm again.
                finish();
            } else {
                Toast.makeText(Deal_Done_Delivery_Address_Activity.this, "An error occured!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
