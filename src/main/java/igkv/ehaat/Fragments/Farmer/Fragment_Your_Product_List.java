/*
 * Lists the farmer's own products offered for sale, with their counters. onCreateView stores the
 * user id and starts LoadProductsTask, and onResume starts another one, so the list reloads on
 * every return to the screen. LoadProductsTask posts farmer_id, language_id and For_Sale_or_Rent
 * "S" to the YourProductList endpoint. It turns each row into a YourProduct with an availability
 * label in the chosen language, then hides the shimmer and sets a new adapter. The divider is
 * added at most once.
 */
package igkv.ehaat.Fragments.Farmer;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import igkv.ehaat.Adapter.RVYourProductListAdapter;
import igkv.ehaat.Model.YourProduct;
import igkv.ehaat.R;
import igkv.ehaat.Utils.AppPreferences;
import igkv.ehaat.Utils.Constants;
import igkv.ehaat.Utils.JSonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment_Your_Product_List extends Fragment {

    public ShimmerFrameLayout shimmerView;
    public AppPreferences preferences;
    public List<YourProduct> products;
    public RecyclerView recyclerView;
    /**
     * This field is static, so every instance shares it, and it holds the id read by the most
     * recently created view.
     */
    public static String userId ="";

    public String serviceUrl = Constants.WEB_SERVICE_URL + "MasterService.asmx";

    public Fragment_Your_Product_List() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.fragment_your_product_list, container, false);

        // This enables menu callbacks. onOptionsItemSelected only defers to the superclass.
        setHasOptionsMenu(true);
        preferences = new AppPreferences(getActivity());

        userId = preferences.getUserid();
        shimmerView =  v.findViewById(R.id.shimmer_view_container);

        products = new ArrayList<>();
        recyclerView = v.findViewById(R.id.recyclerProducts);
        // setHasFixedSize tells the RecyclerView that changes to the adapter's contents do not
        // change its own size.
        recyclerView.setHasFixedSize(true);

        new LoadProductsTask().execute();
        recyclerView.setNestedScrollingEnabled(false);

        return  v;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String titleText = "";
        if (preferences.getLanguage().equals("1")){
            titleText="आपकी सामग्री";
        }else{
            titleText="Your Products";
        }
        getActivity().setTitle(titleText);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public class LoadProductsTask extends AsyncTask {

        public String response;
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        public Object doInBackground(Object[] params) {

            JSonParser jsonParser = new JSonParser();
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("farmer_id", userId));
            // The language is sent so the server can return text in Hindi (language "1") or
            // otherwise English.
            nameValuePairs.add(new BasicNameValuePair("language_id", preferences.getLanguage()));
            nameValuePairs.add(new BasicNameValuePair("For_Sale_or_Rent","S"));
            response = jsonParser.makeServiceCall(serviceUrl + "/YourProductList",
                    JSonParser.POST, nameValuePairs);
            try {
                JSONArray productList = new JSONObject(response).getJSONArray("ProductList");
                // The list is replaced before the row loop. A row that fails to parse leaves the
                // earlier rows in products and ends the loop.
                products   = new ArrayList<>();
                if (productList.length() > 0) {
                    for (int i = 0; i < productList.length(); i++) {
                        JSONObject obj       = productList.getJSONObject(i);
                        String productTitle  	 = obj.getString("Product_Title");
                        String productDescription = obj.getString("Product_Description");
                        int liveAdId        = Integer.parseInt(obj.getString("Live_Ad_Id"));
                        String imagePath          = obj.getString("Image_Path");
                        // Each counter arrives as a string and must parse as an integer, otherwise
                        // the whole loop stops.
                        int likeCount       = Integer.parseInt(obj.getString("likeCount"));
                        int viewCount       = Integer.parseInt(obj.getString("viewCount"));
                        // One view is subtracted from any positive count, for example 5 becomes 4.
                        // A count of 0 stays 0, so the result is never negative.
                        viewCount = (viewCount > 0) ? viewCount - 1 : viewCount;
                        // The review count is parsed as a float, so a fractional value such as
                        // "3.5" is accepted here.
                        float reviewCount       = Float.parseFloat(obj.getString("reviewCount"));
                        int wishlistCount   = Integer.parseInt(obj.getString("wishlistCount"));
                        int purchaseCount   = Integer.parseInt(obj.getString("purchaseCount"));
                        int chatCount       = Integer.parseInt(obj.getString("chatCount"));
                        String mrp = obj.getString("Rate_Retail");
                        // Is_Uploaded is read as a number. 1 gives an empty label, and any other
                        // value gives "Not Available" or its Hindi form.
                        int uploadedFlag = obj.getInt("Is_Uploaded");
                        String isUploaded="";
                        if (preferences.getLanguage().equals("1")){
                            isUploaded = uploadedFlag == 1 ? "" : "उपलब्ध नहीं";;
                        }else{
                            isUploaded = uploadedFlag == 1 ? "" : "Not Available";
                        }

                        YourProduct yourPd = new YourProduct(liveAdId, imagePath, productTitle, mrp,
                                productDescription, isUploaded,
                                likeCount, viewCount, reviewCount, wishlistCount, purchaseCount, chatCount);
                        products.add(yourPd);
                    }
                }
            } catch (Exception e) {
                Log.e("Fragment_Your_Product_L", "Error getting list : " + e.getMessage());
            }
            // This logs the raw reply on success and on failure alike.
            Log.d("Fragment_Your_Product_L", "Responce : " + response);
            return response;
        }
        @Override
        public void onPostExecute(Object s) {
            try {
                shimmerView.stopShimmerAnimation();
                shimmerView.setVisibility(View.GONE);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(mLayoutManager);
                // A new adapter is set on each load. When the request failed, products still
                // holds the previous list.
                recyclerView.setAdapter(new RVYourProductListAdapter(getActivity(), products));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                DividerItemDecoration itemDecorator = new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL);
                itemDecorator.setDrawable(ContextCompat.getDrawable(getContext(),R.drawable.recycler_divider));
                // Loads repeat on every resume, and this guard keeps the divider from being added
                // more than once.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(itemDecorator);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Failures here, for example a null context after the fragment detaches, are only
                // logged and leave the previous adapter in place.
                Log.e("Fragment_Your_Product_L", "Error getting list on post : " + e.getMessage());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        shimmerView.startShimmerAnimation();
        // This reloads the products every time the fragment resumes. On first display it runs
        // alongside the load started in onCreateView.
        new LoadProductsTask().execute();
    }
    @Override
    public void onPause() {
        super.onPause();
        shimmerView.stopShimmerAnimation();
    }
}
