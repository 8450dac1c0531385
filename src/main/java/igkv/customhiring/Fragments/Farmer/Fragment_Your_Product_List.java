/*
 * Shows the farmer's own listed items. A background task posts the user id, the language and a
 * fixed "R" flag to the YourProductList service. It turns each ProductList entry into a
 * YourProduct carrying counts, a rating, a rate and an availability note. On the main thread, it
 * binds them to the RecyclerView through a new adapter. A fetch runs when the view is created and
 * again on each resume, with a shimmer placeholder animating until results arrive. The options
 * menu is enabled, but item selection is passed straight to the base class.
 */
package igkv.customhiring.Fragments.Farmer;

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

import igkv.customhiring.Adapter.RVYourProductListAdapter;
import igkv.customhiring.Model.YourProduct;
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

public class Fragment_Your_Product_List extends Fragment {

    public String serviceUrl= Constants.WEB_SERVICE_URL;
    public ShimmerFrameLayout shimmerView;

    public AppPreferences preferences;

    /**
     * Static, so one value is shared by every instance of this fragment; each onCreateView
     * overwrites it with the stored user id.
     */
    public static String userId ="";

    public RecyclerView productList;
    /**
     * Points at the list last handed to the adapter; each finished task assigns its own list here.
     */
    public List<YourProduct> products;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflate, @Nullable ViewGroup container, @Nullable Bundle savedInstance){

        View view=inflate.inflate(R.layout.ch_fragment_your_product_list, container, false);

        // Lets this fragment take part in the activity's options menu; onOptionsItemSelected
        // handles no items itself.
        setHasOptionsMenu(true);

        preferences=new AppPreferences(getActivity());
        userId=preferences.getUserid();

        shimmerView = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_view_container);

        products=new ArrayList<>();
        // getting recycler view from xml
        productList = (RecyclerView) view.findViewById(R.id.recyclerProducts);

        // Tells the RecyclerView that adapter changes do not alter its own size.
        productList.setHasFixedSize(true);

        // A task's rows start as the list current when it is built, so if the first fetch fails,
        // an empty adapter is bound.
        new FetchProductsTask().execute();

        productList.setNestedScrollingEnabled(false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);

        // A stored language of "1" gives the Hindi title; any other value gives the English one.
        if(preferences.getLanguage().equals("1")){
            getActivity().setTitle("आपकी सामग्री");

        }else{
            getActivity().setTitle("Your Products");

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every selection goes to the base implementation.
        return super.onOptionsItemSelected(item);
    }

    public class FetchProductsTask extends AsyncTask {
        public String response;
        // This task's own list: the next task fills its own while this one's is shown.
        public List<YourProduct> rows = products;
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] strings) {
            JSonParser jParser = new JSonParser();// Creating JSONParser object

            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("farmer_id", userId));

            // The stored language is sent with the request and read again for each item below to
            // choose the language of the availability note.
            params.add(new BasicNameValuePair("language_id", preferences.getLanguage()));
            params.add(new BasicNameValuePair("For_Sale_or_Rent", "R"));

            response = jParser.makeServiceCall(serviceUrl + "/YourProductList", JSonParser.POST, params);
            try {

                JSONObject jObjectMain = new JSONObject(response);
                // If the body cannot be parsed or lacks ProductList, rows keeps the list the task
                // was created with.
                JSONArray ads = jObjectMain.getJSONArray("ProductList");
                // looping through All

                if (ads.length() > 0) {

                    // rows is replaced only when the array has entries; with an empty ProductList
                    // it stays the list the task started with, so the previous products remain on
                    // screen.
                    rows=new ArrayList<>();

                    for (int i = 0; i < ads.length(); i++) {

                        JSONObject c = ads.getJSONObject(i);

                        String product_title = c.getString("Product_Title");
                        String about_product =c.getString("Product_Description");
                        // Counts arrive as strings and go through Integer.parseInt; a value such
                        // as "3.5" or "" throws NumberFormatException, ending the loop with only
                        // the earlier products kept.
                        int live_ad_id =Integer.parseInt(c.getString("Live_Ad_Id"));
                        String img_path=c.getString("Image_Path");
                        int like_count=Integer.parseInt(c.getString("likeCount"));
                        int view_count=Integer.parseInt(c.getString("viewCount"));

                        // Positive view counts are lowered by one, so 5 becomes 4; a count of 0 or
                        // less is left as it is.
                        if(view_count>0){

                            view_count=view_count-1;
                        }

                        // The rating is read from reviewCount and may be fractional; for example,
                        // "4.5" gives 4.5f.
                        float rating=Float.parseFloat(c.getString("reviewCount"));
                        int wishlist_count=Integer.parseInt(c.getString("wishlistCount"));
                        int purchase_count=Integer.parseInt(c.getString("purchaseCount"));
                        int chat_count=Integer.parseInt(c.getString("chatCount"));
                        String rate=c.getString("Rate_Per_Day");
                        // getInt accepts a JSON number or a numeric string. Only a value of 1
                        // leaves the details line empty; any other value sets a not-available
                        // note, in Hindi for language "1" and in English otherwise.
                        int isuploaded=c.getInt("Is_Uploaded");
                        String listing_details_line="";
                        if(preferences.getLanguage().equals("1")){

                            if(isuploaded!=1){
                                listing_details_line="उपलब्ध नहीं";
                            }
                        }else{

                            if(isuploaded!=1){
                                listing_details_line="Not Available";
                            }
                        }


                        YourProduct product=new YourProduct(live_ad_id, img_path, product_title, rate, about_product, listing_details_line,
                                like_count, view_count, rating, wishlist_count, purchase_count, chat_count);

                        rows.add(product);
                    }
                }
            } catch (Exception exception) {

                Log.e("Fragment_Your_Product_L", "Error getting list : " + exception.getMessage());
            }
            // Logged whether or not parsing succeeded; a null response prints as "null".
            Log.d("Fragment_Your_Product_L", "Responce : " + response);
            return response;
        }

        @Override
        public void onPostExecute(Object o) {

            // Runs on the main thread, so the list swap cannot overlap the background parse.
            products = rows;
            try{

                shimmerView.stopShimmerAnimation();
                shimmerView.setVisibility(View.GONE);

                // A new layout manager and adapter are set on each fetch, so the adapter always
                // wraps the list just assigned.
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                productList.setLayoutManager(layoutManager);
                RecyclerView.Adapter adapter = new RVYourProductListAdapter(getActivity(), products);
                productList.setAdapter(adapter);
                productList.setItemAnimator(new DefaultItemAnimator());

                DividerItemDecoration itemdecor;
                itemdecor = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
                itemdecor.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.recycler_divider));
                // Since every resume fetches again, this check keeps one divider instead of adding
                // one per fetch.
                if (productList.getItemDecorationCount() == 0)
                    productList.addItemDecoration(itemdecor);

            }catch (Exception exception){
                exception.printStackTrace();
                // A failure while binding is logged; any steps already done stay applied.
                Log.e("Fragment_Your_Product_L", "Error getting list on post : " + exception.getMessage());
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume restarts the animation that is stopped here.
        shimmerView.stopShimmerAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();

        shimmerView.startShimmerAnimation();

        // Each resume reloads the products from the service; the new rows are bound in
        // onPostExecute.
        new FetchProductsTask().execute();
    }


}
