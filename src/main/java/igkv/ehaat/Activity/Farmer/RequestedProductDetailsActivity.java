/*
 * Shows one order placed for the signed-in seller's product. onCreate reads the "item_id" extra
 * and starts RequestDetailsTask, which posts that id, the stored user id and the language id to
 * the RequestedProductDetails web method off the main thread. Its onPostExecute then fills the
 * labels and the product image from the first entry of the "RequestDetails" array. A language
 * setting of "1" picks Hindi labels, and any other value picks English.
 */
package igkv.ehaat.Activity.Farmer;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import igkv.ehaat.R;
import igkv.ehaat.Utils.AppPreferences;
import igkv.ehaat.Utils.Constants;
import igkv.ehaat.Utils.JSonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/** One order for the seller's product (extra "item_id"): what, how much, for whom, where, its state. */
public class RequestedProductDetailsActivity extends AppCompatActivity {
    /**
     * Base address of the web service; each call appends its method name to it.
     */
    public String serviceUrl = Constants.WEB_SERVICE_URL + "MasterService.asmx";
    public AppPreferences prefs;
    public String itemId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requested_product_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        prefs = new AppPreferences(this);
        setTitle(prefs.getLanguage().equals("1") ? "सामग्री की मांग" : "Product Request");
        // This is null if the extra is absent, and it is then sent as it stands.
        itemId = getIntent().getStringExtra("item_id");
        // The task reads itemId and prefs, so both are set before it starts.
        new RequestDetailsTask().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public class RequestDetailsTask extends AsyncTask<Object, Object, String> {
        @Override
        public String doInBackground(Object... objects) {
            // Form parameters for the POST; "farmer_id" comes from the stored sign-in, not from
            // the intent.
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("item_id", itemId));
            params.add(new BasicNameValuePair("farmer_id", prefs.getUserid()));
            params.add(new BasicNameValuePair("language_id", prefs.getLanguage()));
            return new JSonParser().makeServiceCall(serviceUrl + "/RequestedProductDetails", JSonParser.POST, params);
        }

        @Override
        public void onPostExecute(String response) {
            // Read once so that every label below uses the same language.
            boolean hindi = prefs.getLanguage().equals("1");
            try {
                // Only the first record is shown. An empty array, a missing key or an unparsable
                // response throws into the catch, and labels filled before the failure keep their
                // new text while the rest keep the layout's text.
                JSONObject o = new JSONObject(response).getJSONArray("RequestDetails").getJSONObject(0);
                ((TextView) findViewById(R.id.tvProductName)).setText(o.getString("Product_Title"));
                ((TextView) findViewById(R.id.tvQuantity)).setText((hindi ? "मात्रा : " : "Quantity : ") + o.getString("quantity"));
                ((TextView) findViewById(R.id.tvPrice)).setText((hindi ? "कुल मूल्य : ₹ " : "Total amount : ₹ ") + o.getString("price"));
                ((TextView) findViewById(R.id.tvBuyer)).setText((hindi ? "मांग कर्ता : " : "Request From : ") + o.getString("Buyer_Name")
                        + ", " + o.getString("Buyer_Mobile"));
                ((TextView) findViewById(R.id.tvAddress)).setText((hindi ? "पता : " : "Address : ") + o.getString("Address_Detail"));
                ((TextView) findViewById(R.id.tvOrderDate)).setText((hindi ? "मांग तिथि : " : "Request On : ") + o.getString("Order_Date"));
                ((TextView) findViewById(R.id.tvOrderStatus)).setText((hindi ? "ऑर्डर की स्थिति : " : "Order Status : ") + o.getString("Delivery_Stage_Name"));
                ((TextView) findViewById(R.id.tvDeliveryPerson)).setText((hindi ? "डिलीवरी : " : "Delivery by : ") + o.getString("Delivery_Person_Name"));
                // The placeholder drawable shows until the image at the path has loaded.
                Glide.with(RequestedProductDetailsActivity.this).load(o.getString("Image_Path")).placeholder(R.drawable.product_preview)
                        .into((ImageView) findViewById(R.id.imgProductIcon));
            } catch (Exception e) {
                // Failures are only logged, so the screen stays open with no message to the user.
                Log.e("RequestedProductDetails", "details: " + e.getMessage());
            }
        }
    }
}
