package igkv.customhiring.Activity.Farmer;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.ui.listeners.ProductDeleteClick;
import app.ui.listeners.ProductVisibilityClick;
import igkv.customhiring.Adapter.ViewPagerAdapter;
import igkv.customhiring.Model.ProductImage;
import igkv.customhiring.R;
import igkv.customhiring.Utils.AppPreferences;
import igkv.customhiring.Utils.Constants;
import igkv.customhiring.Utils.JSonParser;

/**
 * The owner's view of one of their machines (extra product_id): its details, and the ways to
 * delete or hide it, add photos, see who is interested, change the driver and open its chats.
 */
public class FarmerSingleProductDetailActivity extends AppCompatActivity {
    public AppPreferences sessionManager;
    public boolean hindi;
    public String productId = "", productTitle = "";
    public boolean isProductVisible = true;
    public int visibilityStatus = 1;
    public Button visibilityButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ch_activity_farmer_single_product_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sessionManager = new AppPreferences(this);
        hindi = sessionManager.getLanguage().equals("1");
        productId = getIntent().getStringExtra("product_id");
        String yes = hindi ? "हाँ" : "Yes", no = hindi ? "नहीं" : "No";
        Button deleteButton = findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(new ProductDeleteClick(this, yes, no));
        visibilityButton = findViewById(R.id.btnVisibility);
        visibilityButton.setOnClickListener(new ProductVisibilityClick(this, yes, no));
        Button photosButton = findViewById(R.id.btnAddPhotos);
        photosButton.setOnClickListener(v -> startActivityForResult(new Intent(this, AddMoreProductPhotoActivity.class).putExtra("product_id", productId), 1));
        Button popularityButton = findViewById(R.id.btnPopularity);
        popularityButton.setOnClickListener(v -> popularity("view"));
        Button chatsButton = findViewById(R.id.btnChats);
        chatsButton.setOnClickListener(v -> popularity("chat"));
        Button driverButton = findViewById(R.id.btnDriver);
        driverButton.setOnClickListener(v -> startActivity(new Intent(this, UpdateDriverDetailsActivity.class).putExtra("product_id", productId)));
        if (hindi) {
            deleteButton.setText("हटाएँ");
            photosButton.setText("और फोटो डालें");
            popularityButton.setText("लोकप्रियता");
            chatsButton.setText("बातचीत");
            driverButton.setText("ड्राईवर की जानकारी");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        new LoadDetailsTask().execute();
    }

    public void popularity(String showKey) {
        startActivity(new Intent(this, FarmerProductPopularityActivity.class).putExtra("product_id", productId)
                .putExtra("product_title", productTitle).putExtra("show_key", showKey));
    }

    public void showVisibility() {
        visibilityButton.setText(isProductVisible ? (hindi ? "अनुपलब्ध करें" : "Remove from listing") : (hindi ? "उपलब्ध करें" : "Upload to listing"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public JSONObject call(String method) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("product_id", productId));
        params.add(new BasicNameValuePair("farmer_id", sessionManager.getUserid()));
        params.add(new BasicNameValuePair("language_id", sessionManager.getLanguage()));
        params.add(new BasicNameValuePair("Is_Uploaded", "" + visibilityStatus));
        try {
            return new JSONObject(new JSonParser().makeServiceCall(Constants.WEB_SERVICE_URL + "/" + method, JSonParser.POST, params));
        } catch (Exception e) {
            Log.d("FarmerSingleProductDeta", method + " : " + e);
            return new JSONObject();
        }
    }

    public boolean succeeded(JSONObject json) {
        JSONArray response = json.optJSONArray("Response");
        boolean success = response != null && response.optJSONObject(0).optString("success").equals("1");
        if (!success) {
            Toast.makeText(this, "An error occurred!", Toast.LENGTH_SHORT).show();
        }
        return success;
    }

    public class LoadDetailsTask extends AsyncTask<String, Void, JSONObject> {
        @Override
        public JSONObject doInBackground(String... strings) {
            return call("MyProductDetails");
        }

        @Override
        public void onPostExecute(JSONObject json) {
            try {
                JSONObject o = json.getJSONArray("ProductDetails").getJSONObject(0);
                productTitle = o.getString("Product_Title");
                setTitle(productTitle);
                ((TextView) findViewById(R.id.tvProductName)).setText(productTitle);
                ((TextView) findViewById(R.id.tvPrice)).setText("₹ " + o.getString("Display_Price") + " " + o.getString("Display_Unit"));
                ((TextView) findViewById(R.id.tvProductDescription)).setText(o.getString("Product_Description"));
                ((TextView) findViewById(R.id.tvDriver)).setText((hindi ? "ड्राईवर : " : "Driver : ") + o.getString("Driver_Name"));
                isProductVisible = o.getInt("Is_Uploaded") == 1;
                showVisibility();
                List<ProductImage> images = new ArrayList<>();
                JSONArray array = json.getJSONArray("ProductImages");
                for (int i = 0; i < array.length(); i++) {
                    images.add(new ProductImage(array.getJSONObject(i).getString("Image_Path")));
                }
                ((ViewPager) findViewById(R.id.pagerPhotos)).setAdapter(new ViewPagerAdapter(FarmerSingleProductDetailActivity.this, images));
            } catch (Exception e) {
                Log.d("FarmerSingleProductDeta", "Error getting details : " + e);
            }
        }
    }

    public class DeleteProductTask extends AsyncTask<String, Void, JSONObject> {
        @Override
        public JSONObject doInBackground(String... strings) {
            return call("DeleteProduct");
        }

        @Override
        public void onPostExecute(JSONObject json) {
            if (succeeded(json)) {
                Toast.makeText(FarmerSingleProductDetailActivity.this, hindi ? "सामग्री हटा दी गई" : "Product deleted", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    public class VisibilityTask extends AsyncTask<String, Void, JSONObject> {
        @Override
        public JSONObject doInBackground(String... strings) {
            return call("ProductVisibility");
        }

        @Override
        public void onPostExecute(JSONObject json) {
            if (succeeded(json)) {
                isProductVisible = visibilityStatus == 1;
                showVisibility();
            }
        }
    }
}
