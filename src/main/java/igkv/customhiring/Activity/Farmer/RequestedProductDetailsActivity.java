package igkv.customhiring.Activity.Farmer;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import igkv.customhiring.R;
import igkv.customhiring.Utils.AppPreferences;
import igkv.customhiring.Utils.Constants;
import igkv.customhiring.Utils.JSonParser;

/** One request for the farmer's machine (extra item_id): the machine, who asks for it, when and how much. */
public class RequestedProductDetailsActivity extends AppCompatActivity {
    public AppPreferences prefs;
    public String itemId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ch_activity_requested_product_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        prefs = new AppPreferences(this);
        setTitle(prefs.getLanguage().equals("1") ? "सामग्री की मांग" : "Product Request");
        itemId = getIntent().getStringExtra("item_id");
        new LoadDetailsTask().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public class LoadDetailsTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... strings) {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("item_id", itemId));
            params.add(new BasicNameValuePair("farmer_id", prefs.getUserid()));
            params.add(new BasicNameValuePair("language_id", prefs.getLanguage()));
            return new JSonParser().makeServiceCall(Constants.WEB_SERVICE_URL + "/RequestedProductDetails", JSonParser.POST, params);
        }

        @Override
        public void onPostExecute(String response) {
            try {
                JSONObject o = new JSONObject(response).getJSONArray("RequestDetails").getJSONObject(0);
                boolean hindi = prefs.getLanguage().equals("1");
                ((TextView) findViewById(R.id.tvProductName)).setText(o.getString("Product_Title"));
                ((TextView) findViewById(R.id.tvRequestDetails)).setText((hindi ? "मांग कर्ता : " : "Request from : ") + o.getString("Farmer_Name")
                        + "\n" + o.getString("Address") + "\n" + o.getString("Mobile_No")
                        + "\n" + (hindi ? "मात्रा : " : "Quantity : ") + o.getString("quantity") + " (" + o.getString("Unit_Name") + ")"
                        + "\n" + (hindi ? "राशि : ₹ " : "Amount : ₹ ") + o.getString("price")
                        + "\n" + (hindi ? "तिथि : " : "Date : ") + o.getString("Schedule_Date") + " " + o.getString("Time_Slot")
                        + "\n" + (hindi ? "स्थिति : " : "Status : ") + o.getString("Delivery_Stage_Name"));
                Glide.with(RequestedProductDetailsActivity.this).load(o.getString("Image_Path")).placeholder(R.drawable.product_preview)
                        .into((ImageView) findViewById(R.id.imgProductIcon));
            } catch (Exception e) {
                Log.d("RequestedProductDetails", "Error getting details : " + e);
            }
        }
    }
}
