/*
 * Shows one rental machine, identified by the `product_id` extra, and lets the farmer add it to a
 * wish list or open a chat with its owner. `onCreate` wires both buttons and starts
 * `LoadDetailsTask`. That task and `AddToWishlistTask` both post through the shared `call` helper,
 * which sends the same product, farmer and language parameters to whichever service method is
 * named. Both buttons check the login state first and, if the farmer is not logged in, ask them to
 * log in instead of acting.
 */
package igkv.customhiring.Activity;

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

import igkv.customhiring.Adapter.ViewPagerAdapter;
import igkv.customhiring.Chat.ChatActivity;
import igkv.customhiring.Model.ProductImage;
import igkv.customhiring.R;
import igkv.customhiring.Utils.AppPreferences;
import igkv.customhiring.Utils.CommonFunctions;
import igkv.customhiring.Utils.Constants;
import igkv.customhiring.Utils.JSonParser;

/** A machine for rent (extra product_id): its photos and details; the farmer can wish-list it or chat with its owner. */
public class SingleProductDetailActivity extends AppCompatActivity {
    public AppPreferences prefs;
    public boolean hindi;
    /**
     * Read from the `product_id` extra, which the home grid adapter supplies as a String.
     */
    public String productId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ch_activity_single_product_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        prefs = new AppPreferences(this);
        hindi = prefs.getLanguage().equals("1");
        productId = getIntent().getStringExtra("product_id");
        Button wishlistButton = findViewById(R.id.btnAddToWishlist);
        Button chatButton = findViewById(R.id.btnChat);
        if (hindi) {
            wishlistButton.setText("पसंदीदा में जोड़ें");
            chatButton.setText("मालिक से बात करें");
        }
        wishlistButton.setOnClickListener(v -> {
            // Login is checked on each tap rather than once on open, so logging in from the prompt
            // enables the button without reopening the screen.
            if (prefs.isLoggedIn()) {
                new AddToWishlistTask().execute();
            } else {
                new CommonFunctions().askToLogin(this);
            }
        });
        chatButton.setOnClickListener(v -> {
            if (prefs.isLoggedIn()) {
                Intent intent = new Intent(this, ChatActivity.class);
                // `From` = "Details" together with `PRODUCT_ID` tells the chat screen it was
                // opened from a product page.
                intent.putExtra("From", "Details");
                intent.putExtra("PRODUCT_ID", productId);
                startActivity(intent);
            } else {
                new CommonFunctions().askToLogin(this);
            }
        });
        new LoadDetailsTask().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on the tasks' background threads; only the endpoint name differs between calls, e.g.
     * "ProductDetails" posts to `WEB_SERVICE_URL + "/ProductDetails"`.
     */
    public String call(String method) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("product_id", productId));
        params.add(new BasicNameValuePair("farmer_id", prefs.getUserid()));
        params.add(new BasicNameValuePair("language_id", prefs.getLanguage()));
        return new JSonParser().makeServiceCall(Constants.WEB_SERVICE_URL + "/" + method, JSonParser.POST, params);
    }

    public class LoadDetailsTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... strings) {
            return call("ProductDetails");
        }

        @Override
        public void onPostExecute(String response) {
            try {
                JSONObject json = new JSONObject(response);
                // Details come from the first element of `ProductDetails`, while the photos sit in
                // a separate top-level `ProductImages` array of the same reply.
                JSONObject o = json.getJSONArray("ProductDetails").getJSONObject(0);
                setTitle(o.getString("Product_Title"));
                ((TextView) findViewById(R.id.tvProductName)).setText(o.getString("Product_Title"));
                ((TextView) findViewById(R.id.tvPrice)).setText("₹ " + o.getString("Display_Price") + " " + o.getString("Display_Unit")
                        + (o.getString("Negotiable_YN").equals("Y") ? (hindi ? " (मोलभाव योग्य)" : " (negotiable)") : ""));
                ((TextView) findViewById(R.id.tvProductCategory)).setText((hindi ? "वर्ग : " : "Category : ") + o.getString("category"));
                ((TextView) findViewById(R.id.tvProductDescription)).setText(o.getString("Product_Description"));
                ((TextView) findViewById(R.id.tvOwnerName)).setText((hindi ? "मालिक : " : "Owner : ") + o.getString("Owner_Name"));
                ((TextView) findViewById(R.id.tvOwnerAddress)).setText(o.getString("Owner_Address"));
                ((TextView) findViewById(R.id.tvDriver)).setText((hindi ? "ड्राईवर : " : "Driver : ") + o.getString("Driver_Name"));
                List<ProductImage> images = new ArrayList<>();
                JSONArray array = json.getJSONArray("ProductImages");
                for (int i = 0; i < array.length(); i++) {
                    // Only each image's path is kept; the pager adapter loads them.
                    images.add(new ProductImage(array.getJSONObject(i).getString("Image_Path")));
                }
                ((ViewPager) findViewById(R.id.pagerPhotos)).setAdapter(new ViewPagerAdapter(SingleProductDetailActivity.this, images));
            } catch (Exception e) {
                Log.d("SingleProductDetail", "Error getting details : " + e);
                Toast.makeText(SingleProductDetailActivity.this, hindi ? "सामग्री उपलब्ध नहीं है" : "Product not available", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public class AddToWishlistTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... strings) {
            return call("AddToWishList");
        }

        @Override
        public void onPostExecute(String response) {
            try {
                // Shows the server's message whether the add succeeded or not.
                JSONObject o = new JSONObject(response).getJSONArray("Response").getJSONObject(0);
                Toast.makeText(SingleProductDetailActivity.this, o.getString("message"), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                // Parse failures are only logged, so the user gets no feedback.
                Log.d("SingleProductDetail", "Error adding to wish list : " + e);
            }
        }
    }
}
