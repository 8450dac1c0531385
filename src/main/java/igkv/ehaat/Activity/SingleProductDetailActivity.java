/*
 * Loads one product from the MasterService web service and shows it, and lets a logged-in user add
 * it to a wishlist. onCreate reads the language flag and the product id, wires the wishlist
 * button, then starts ProductDetailsTask. That task's onPostExecute runs on the UI thread and
 * fills the text views, builds the photo strip and sets up the specifications list. A tapped photo
 * hands the whole images list and its own index to FullScreenImageActivity. AddToWishlistTask
 * posts the product and user ids and toasts the server's message. Both tasks read productId and
 * prefs, so they can only start after onCreate has set them.
 */
package igkv.ehaat.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import igkv.ehaat.Adapter.RVProductSpecificationAdapter;
import igkv.ehaat.Model.ProductImage;
import igkv.ehaat.Model.ProductSpecification;
import igkv.ehaat.R;
import igkv.ehaat.Utils.AppPreferences;
import igkv.ehaat.Utils.CommonFunctions;
import igkv.ehaat.Utils.Constants;
import igkv.ehaat.Utils.JSonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/** One product (extra "product_id"): its photos, price, seller, specifications; add to wishlist. */
public class SingleProductDetailActivity extends AppCompatActivity {
    /**
     * Base address of the service; each task appends a method name, such as "/ProductDetails" or
     * "/AddToWishList".
     */
    public String serviceUrl = Constants.WEB_SERVICE_URL + "MasterService.asmx";
    public AppPreferences prefs;
    public String productId = "";
    /**
     * Fixed once in onCreate and read by both the button label and the label prefixes built in
     * onPostExecute.
     */
    public boolean hindi;
    /**
     * Filled in response order, so entry i belongs to the i-th photo view in the strip. The whole
     * list goes to the full-screen viewer.
     */
    public ArrayList<ProductImage> images = new ArrayList<>();
    /**
     * Filled from the response and then shown through RVProductSpecificationAdapter. Its rows are
     * added after the adapter is set only if the task runs again.
     */
    public List<ProductSpecification> specifications = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_product_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        prefs = new AppPreferences(this);
        // Language code "1" selects Hindi labels. Any other value keeps the English text from the
        // layout and the English prefixes below.
        hindi = prefs.getLanguage().equals("1");
        // Sent as product_id by both tasks; the caller sets it, for example from a home grid
        // card's live ad id.
        productId = getIntent().getStringExtra("product_id");
        TextView addToWishlist = findViewById(R.id.btnAddToWishlist);
        if (hindi) {
            addToWishlist.setText("पसंदीदा सूची में जोड़ें");
        }
        addToWishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A guest is asked to log in instead of calling the service, because the wishlist
                // request sends the stored user id as farmer_id.
                if (!prefs.isLoggedIn()) {
                    new CommonFunctions().askToLogin(SingleProductDetailActivity.this);
                } else {
                    new AddToWishlistTask().execute();
                }
            }
        });
        // Started last, after prefs and productId exist, because doInBackground reads both.
        new ProductDetailsTask().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public class ProductDetailsTask extends AsyncTask<Object, Object, String> {
        @Override
        public String doInBackground(Object... objects) {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("product_id", productId));
            params.add(new BasicNameValuePair("language_id", prefs.getLanguage()));
            // Runs off the UI thread and returns the raw response text. Parsing waits for
            // onPostExecute so that views are touched only on the UI thread.
            return new JSonParser().makeServiceCall(serviceUrl + "/ProductDetails", JSonParser.POST, params);
        }

        @Override
        public void onPostExecute(String response) {
            // Bad JSON or any missing key jumps to the catch. Views set before the failure keep
            // their new text; later ones keep the layout defaults.
            try {
                JSONObject json = new JSONObject(response);
                // Only the first element of ProductDetails is shown; an empty array throws and
                // leaves the screen unfilled.
                JSONObject product = json.getJSONArray("ProductDetails").getJSONObject(0);
                setTitle(product.getString("Product_Title"));
                ((TextView) findViewById(R.id.tvProductName)).setText(product.getString("Product_Title"));
                ((TextView) findViewById(R.id.tvPrice)).setText("₹ " + product.getString("Display_Price") + " / " + product.getString("Display_Unit"));
                ((TextView) findViewById(R.id.tvProductDescription)).setText(product.getString("Product_Description"));
                ((TextView) findViewById(R.id.tvProductCategory)).setText((hindi ? "वर्ग : " : "Category : ") + product.getString("category"));
                ((TextView) findViewById(R.id.tvSellerAddress)).setText((hindi ? "विक्रेता : " : "Seller : ") + product.getString("Seller_Name")
                        + ", " + product.getString("village") + ", " + product.getString("BLock_Name") + ", " + product.getString("District_Name"));
                JSONArray photos = json.getJSONArray("ProductPhotos");
                LinearLayout photoStrip = findViewById(R.id.linearPhotos);
                // One strip view per photo. images.get(i) reads the entry just added only while
                // images started empty, which holds because this task runs once from onCreate.
                for (int i = 0; i < photos.length(); i++) {
                    images.add(new ProductImage(photos.getJSONObject(i).getString("Image_Path")));
                    // Inflated with attachToRoot false so it takes its layout params from
                    // photoStrip. It is added by hand at the end of the loop.
                    ImageView photo = (ImageView) getLayoutInflater().inflate(R.layout.row_product_photo, photoStrip, false);
                    Glide.with(SingleProductDetailActivity.this).load(images.get(i).getUrl()).placeholder(R.drawable.product_preview).into(photo);
                    // A final copy of i is captured by the lambda. For example, the third photo
                    // opens the viewer at position 2.
                    final int position = i;
                    photo.setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        // The viewer gets the full list in a bundle under "ImageList", with the
                        // start index as a separate "position" extra.
                        bundle.putSerializable("ImageList", images);
                        startActivity(new Intent(SingleProductDetailActivity.this, FullScreenImageActivity.class)
                                .putExtra("BUNDLE", bundle).putExtra("position", position));
                    });
                    photoStrip.addView(photo);
                }
                // A response without a Specifications array throws here, after the photos were
                // built, so the list stays without an adapter.
                JSONArray specs = json.getJSONArray("Specifications");
                for (int i = 0; i < specs.length(); i++) {
                    specifications.add(new ProductSpecification(specs.getJSONObject(i).getString("Specification_Name"),
                            specs.getJSONObject(i).getString("Specification_Value")));
                }
                RecyclerView specificationList = findViewById(R.id.recyclerSpecifications);
                // The adapter is set once, after the loop, so it starts with every specification
                // already in the list.
                specificationList.setLayoutManager(new LinearLayoutManager(SingleProductDetailActivity.this));
                specificationList.setAdapter(new RVProductSpecificationAdapter(SingleProductDetailActivity.this, specifications));
            } catch (Exception e) {
                Log.e("SingleProductDetail", "details: " + e.getMessage());
            }
        }
    }

    public class AddToWishlistTask extends AsyncTask<Object, Object, String> {
        @Override
        public String doInBackground(Object... objects) {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("product_id", productId));
            params.add(new BasicNameValuePair("farmer_id", prefs.getUserid()));
            String response = new JSonParser().makeServiceCall(serviceUrl + "/AddToWishList", JSonParser.POST, params);
            try {
                // The result is the "message" of the first element of the Response array. Any
                // failure, including an unreadable response, gives the fixed English text whatever
                // the language.
                return new JSONObject(response).getJSONArray("Response").getJSONObject(0).getString("message");
            } catch (Exception e) {
                return "An error occured!";
            }
        }

        @Override
        public void onPostExecute(String message) {
            // Runs on the UI thread with either the server message or the fallback text.
            Toast.makeText(SingleProductDetailActivity.this, message, Toast.LENGTH_SHORT).show();
        }
    }
}
