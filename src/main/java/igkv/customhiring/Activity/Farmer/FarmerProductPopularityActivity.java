/*
 * Shows the farmers recorded against one product (name, location, mobile number, date and profile
 * photo), fetched from the getAnyProductPopularity service, in a RecyclerView. onCreate reads the
 * product extras, sets the title and starts PopularityLoadTask. onResume restarts the shimmer
 * placeholder and starts another load each time the screen returns to the front. The task posts in
 * the background, then parses the reply on the UI thread and rebuilds the list and adapter. The
 * shimmer is stopped and hidden whatever the outcome.
 */
package igkv.customhiring.Activity.Farmer;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import igkv.customhiring.Adapter.RVProductPopularityAdapter;
import igkv.customhiring.Model.ProductPopularity;
import igkv.customhiring.R;
import igkv.customhiring.Utils.AppPreferences;
import igkv.customhiring.Utils.Constants;
import igkv.customhiring.Utils.JSonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class FarmerProductPopularityActivity extends AppCompatActivity {
    public AppPreferences appPreferences;
    public ShimmerFrameLayout shimmerContainer;
    public String webServiceUrl = Constants.WEB_SERVICE_URL;
    public String productId = "";
    public String productTitle = "";
    /**
     * Passed unchanged to the server as "show_key"; this screen does not interpret it.
     */
    public String showKey = "";
    public String language = "";

    public List<ProductPopularity> popularityList;
    public RecyclerView popularityRecycler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ch_activity_farmer_product_popularity);

        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        appPreferences = new AppPreferences(this);

        language = appPreferences.getLanguage();

        shimmerContainer = findViewById(R.id.shimmer_view_container);

        popularityList = new ArrayList<>();
        popularityRecycler = findViewById(R.id.recyclePopularity);
        // Nested scrolling is turned off so the list scrolls together with its parent layout
        // rather than on its own.
        popularityRecycler.setNestedScrollingEnabled(false);

        Intent data = getIntent();

        if (data.hasExtra("product_id")) {

            Log.d("FarmerProductPopularity", "ON_CREATE: getting intent extra values. ");

            productId = data.getExtras().getString("product_id");
            productTitle = data.getExtras().getString("product_title");
            showKey = data.getExtras().getString("show_key");

            Log.d("FarmerProductPopularity", "ON_CREATE: Product ID : " + productId);
            Log.d("FarmerProductPopularity", "ON_CREATE: Product NAME : " + productTitle);
            Log.d("FarmerProductPopularity", "ON_CREATE: Show Key : " + showKey);

            // A non-empty title is used as is; an empty title keeps the layout's default, except
            // that language "1" sets the Hindi heading.
            if (!productTitle.equals("")){
                getSupportActionBar().setTitle(productTitle);
            }else {
                if (language.equals("1")) {
                    getSupportActionBar().setTitle("सामग्री की लोकप्रियता");
                }
            }

            // onResume runs after onCreate and starts a load too, so a first launch sends two
            // requests, and each one rebuilds the adapter.
            new PopularityLoadTask().execute();
        }else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the placeholder animation while the screen is not in the foreground.
        shimmerContainer.stopShimmerAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        shimmerContainer.startShimmerAnimation();
        new PopularityLoadTask().execute();
    }

    /**
     * Posts product, farmer, language and show key to the service in doInBackground; all JSON
     * parsing and view updates happen in onPostExecute.
     */
    public class PopularityLoadTask extends AsyncTask{

        public String responseText;

        @Override
        public Object doInBackground(Object[] objects) {
            JSonParser jsonParser = new JSonParser();

            ArrayList<NameValuePair> postValues = new ArrayList<>();
            postValues.add(new BasicNameValuePair("product_id", productId));
            // The farmer ID and language are read from preferences at request time, not from
            // fields cached in onCreate.
            postValues.add(new BasicNameValuePair("farmer_id", appPreferences.getUserid()));
            postValues.add(new BasicNameValuePair("language_id", appPreferences.getLanguage()));

            postValues.add(new BasicNameValuePair("show_key", showKey));

            String urlNow = webServiceUrl + "/getAnyProductPopularity";
            responseText = jsonParser.makeServiceCall(urlNow, JSonParser.POST, postValues);

            Log.d("FarmerProductPopularity", "ON BACKGROUND : GOT RESPONSE : " + responseText);

            return responseText;
        }

        @Override
        public void onPostExecute(Object o) {
            try {
                // Reads the responseText field rather than o; a null or non-JSON reply throws here
                // and is caught below, leaving the list unchanged.
                JSONObject adObject = new JSONObject(responseText);
                JSONArray adArray = adObject.getJSONArray("Popularity_Has_Row");
                if (adArray.length() > 0){
                    // Only the first element's "Has_Rows" is checked; any value other than "1"
                    // leaves the current list and adapter as they were.
                    if (adArray.getJSONObject(0).getString("Has_Rows").equals("1")){
                        Log.d("FarmerProductPopularity", "popularity has row");
                        JSONArray popularityArray = adObject.getJSONArray("Popularity");
                        if (popularityArray.length() > 0){
                            // A new list replaces the old one, so repeated loads do not duplicate
                            // rows.
                            popularityList = new ArrayList<>();
                            for (int adIndex = 0; adIndex < popularityArray.length(); adIndex++){
                                JSONObject detailsObject = popularityArray.getJSONObject(adIndex);
                                String farmerId = detailsObject.getString("user_id");
                                String farmerName = detailsObject.getString("farmer_name");

                                String state = detailsObject.getString("state_name");
                                String district = detailsObject.getString("district_name");
                                String block = detailsObject.getString("block_name");
                                String village = detailsObject.getString("village");

                                String mobileNumber = detailsObject.getString("mobile_number");
                                String date = detailsObject.getString("created_date");

                                String imageBase64 = detailsObject.getString("profile_photo");
                                // The last two constructor arguments are passed as empty strings.
                                popularityList.add(new ProductPopularity(productId, farmerId, farmerName, state, district, block, village, mobileNumber,date, imageBase64, "", ""));

                            }
                        }

                        LinearLayoutManager layoutManager = new LinearLayoutManager(FarmerProductPopularityActivity.this);
                        popularityRecycler.setLayoutManager(layoutManager);

                        // A fresh adapter is set on every successful load instead of updating the
                        // existing one.
                        RVProductPopularityAdapter productPopularityAdapter = new RVProductPopularityAdapter(FarmerProductPopularityActivity.this, popularityList, 1);
                        popularityRecycler.setAdapter(productPopularityAdapter);

                        popularityRecycler.setItemAnimator(new DefaultItemAnimator());
                        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(FarmerProductPopularityActivity.this, DividerItemDecoration.VERTICAL);
                        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(FarmerProductPopularityActivity.this, R.drawable.recycler_divider_overlay));
                        // The count check keeps repeated loads from stacking another divider on
                        // each row.
                        if (popularityRecycler.getItemDecorationCount() == 0)
                            popularityRecycler.addItemDecoration(dividerItemDecoration);
                    }
                }
            }catch (Exception e){
                Log.e("FarmerProductPopularity", "Error post popularity : " + e.getMessage());
            }

            // Runs after success, empty results and parse failures alike, so the placeholder never
            // stays visible after a load.
            shimmerContainer.stopShimmerAnimation();
            shimmerContainer.setVisibility(View.GONE);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }
}
