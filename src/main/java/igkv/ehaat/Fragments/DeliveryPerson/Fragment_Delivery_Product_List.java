/*
 * Lists the delivery orders of one stage for the stored user. onCreateView reads the stage code
 * from the delivery_stage_id argument, binds the views and starts a ProductListTask, and onResume
 * starts the shimmer placeholder and two more tasks. Each task posts the user id, the language, a
 * fixed "S" flag and the stage to the DeliveryProductList service on a worker thread. It builds
 * DeliveryProduct rows from the JSON and replaces the shared products list. Its onPostExecute then
 * hides the shimmer and either fills the RecyclerView with a new adapter or shows the no-orders
 * text.
 */
package igkv.ehaat.Fragments.DeliveryPerson;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import igkv.ehaat.Adapter.RVDeliveryProductListAdapter;
import igkv.ehaat.Model.DeliveryProduct;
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

public class Fragment_Delivery_Product_List extends Fragment
{
    /**
     * Static, so all instances share it. onCreateView sets it from the preferences before any task
     * starts, and doInBackground sends it as farmer_id.
     */
    public static String farmerId = "";
    public AppPreferences prefs;

    public ShimmerFrameLayout shimmerContainer;
    public RecyclerView productsRecycler;
    /**
     * Replaced as a whole by each task that parses successfully, then handed to a new adapter in
     * onPostExecute.
     */
    public List<DeliveryProduct> products;
    public TextView noProductsText;

    public String serviceUrl = Constants.WEB_SERVICE_URL+"MasterService.asmx";

    /**
     * Defaults to "N" and is replaced in onCreateView by the argument value before the first task
     * runs.
     */
    public String deliveryStage = "N";

    public Fragment_Delivery_Product_List()
    {
        // Required empty public constructor
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {

        View view = inflater.inflate(R.layout.fragment_request_for_product_list, container, false);

        setHasOptionsMenu(true);

        prefs = new AppPreferences(getActivity());

        farmerId = prefs.getUserid();

        Log.d("Fragment_Request_List", "Farmer ID : " + farmerId);

        shimmerContainer = view.findViewById(R.id.shimmer_view_container);

        products = new ArrayList<>();

        productsRecycler = view.findViewById(R.id.recyclerProducts);
        productsRecycler.setHasFixedSize(true);

        noProductsText = view.findViewById(R.id.tvNoProducts);

        // The dashboard opens this fragment with delivery_stage_id set to one of N, C, P or R.
        Bundle bundle = this.getArguments();

        deliveryStage = bundle.getString("delivery_stage_id");

        Log.d("Fragment_Request_List", "Delivery Stage : " + deliveryStage);

        // Requests also start from onResume. Each request that parses replaces products with its
        // own list.
        ProductListTask productsTask = new ProductListTask();
        productsTask.execute();

        // Nested scrolling is turned off on the list.
        productsRecycler.setNestedScrollingEnabled(false);


        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Stops the placeholder animation while paused. onResume restarts it.
        shimmerContainer.stopShimmerAnimation();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        if(prefs.getLanguage().equals("1"))
        {
            getActivity().setTitle("सामग्री की डिलीवरी");
        }
        else
        {
            getActivity().setTitle("Product Delivery");
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The first task to finish sets the shimmer container GONE, and this class never makes it
        // visible again.
        shimmerContainer.startShimmerAnimation();

        // Together with the task from onCreateView, the first display starts three requests. The
        // last onPostExecute to run sets the adapter from whatever products holds at that moment.
        ProductListTask productsTask = new ProductListTask();
        productsTask.execute();

        Log.d("Fragment_Request_List","onResume");

        ProductListTask secondProductsTask = new ProductListTask();
        secondProductsTask.execute();
    }

    /**
     * Raw AsyncTask: doInBackground runs on a worker thread, and onPostExecute runs on the main
     * thread.
     */
    public class ProductListTask extends AsyncTask
    {

        public String response;

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object... objects) {

            JSonParser jsonParser = new JSonParser();

            ArrayList<NameValuePair> nvPairs = new ArrayList<NameValuePair>();
            nvPairs.add(new BasicNameValuePair("farmer_id", farmerId));
            // Sends the stored language code as language_id, alongside the stage code in
            // Delivery_Staus_DP.
            nvPairs.add(new BasicNameValuePair("language_id", prefs.getLanguage()));
            nvPairs.add(new BasicNameValuePair("For_Sale_or_Rent", "S"));
            nvPairs.add(new BasicNameValuePair("Delivery_Staus_DP", deliveryStage));

            Log.d("Fragment_Request_List", "DELIVERY_STATUS : " + deliveryStage);
            Log.d("Fragment_Request_List", "FARMER_ID : " + farmerId);

            String fullUrl = serviceUrl + "/DeliveryProductList";

            response = jsonParser.makeServiceCall(fullUrl, JSonParser.POST, nvPairs);

            Log.d("Fragment_Request_List", "Response : " + response);

            try {
                JSONObject productObject = new JSONObject(response);

                // Rows are read from RequestList only while handling an entry of this array whose
                // Has_Rows is "1".
                JSONArray hasRowsArray = productObject.getJSONArray("RequestList_Has_Rows");
                // A new list is built for each parse, so rows from repeated requests never pile
                // up, and it is shown only once it is complete.
                List<DeliveryProduct> rows = new ArrayList<>();
                if (hasRowsArray.length() > 0) {
                    for (int i = 0; i < hasRowsArray.length(); i++) {
                        JSONObject singleObject = hasRowsArray.getJSONObject(i);
                        // Rows are read only when Has_Rows is "1". Otherwise the list stays
                        // empty.
                        if (singleObject.getString("Has_Rows").equals("1")) {
                            JSONArray jsonArray = productObject.getJSONArray("RequestList");
                            if (jsonArray.length() > 0) {
                                for (int p = 0; p < jsonArray.length(); p++) {
                                    JSONObject pObject = jsonArray.getJSONObject(p);
                                    String productName = pObject.getString("Product_Title");
                                    String imagePath = pObject.getString("Image_Path");
                                    // Item_ID arrives as a string. A non-numeric value throws,
                                    // leaving products as it was.
                                    int itemId = Integer.parseInt(pObject.getString("Item_ID"));
                                    String buyerName = pObject.getString("Buyer_Name");
                                    String buyerState = pObject.getString("Buyer_State");
                                    String buyerDistrict = pObject.getString("Buyer_District");
                                    String buyerBlock = pObject.getString("Buyer_Block");
                                    String buyerVillage = pObject.getString("Buyer_Village");
                                    // Joined as village, block, district, state. For example,
                                    // village V, block B, district D and state S give "V, B, D,
                                    // S". The seller address below uses the same order.
                                    String buyerAddress = buyerVillage + ", " + buyerBlock + ", " + buyerDistrict + ", " + buyerState;
                                    String sellerName = pObject.getString("Seller_Name");
                                    String sellerState = pObject.getString("Seller_State");
                                    String sellerDistrict = pObject.getString("Seller_District");
                                    String sellerBlock = pObject.getString("Seller_Block");
                                    String sellerVillage = pObject.getString("Seller_Village");
                                    String sellerAddress = sellerVillage + ", " + sellerBlock + ", " + sellerDistrict + ", " + sellerState;
                                    String orderDate = pObject.getString("Order_Date");
                                    String deliveryStageName = pObject.getString("Delivery_Stage_Name");

                                    // The constructor takes the buyer address before the buyer
                                    // name, and the seller address before the seller name.
                                    DeliveryProduct product = new DeliveryProduct(productName,imagePath,itemId,buyerAddress,buyerName,sellerAddress,
                                            sellerName,orderDate,deliveryStageName);

                                    rows.add(product);
                                }
                            }
                        }
                    }
                }
                // Reached only when the whole parse succeeds. When Has_Rows is not "1", this
                // installs an empty list, which onPostExecute shows as the no-orders text.
                products = rows;
            }
            catch (Exception ex)
            {
                // A network or parse failure is only logged. onPostExecute still runs with the
                // previous products.
                Log.e("Fragment_Request_List", "Error getting list : " + ex.getMessage());
            }
            return response;
        }

        @Override
        public void onPostExecute(Object o) {
            try {

                // The placeholder is stopped and hidden whatever the outcome, before the list or
                // the empty text is shown.
                shimmerContainer.stopShimmerAnimation();
                shimmerContainer.setVisibility(View.GONE);

                if (products.size() > 0) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    productsRecycler.setLayoutManager(layoutManager);
                    // Each completed task builds a new adapter over the current list.
                    productsRecycler.setAdapter(new RVDeliveryProductListAdapter(getActivity(), products));
                    productsRecycler.setItemAnimator(new DefaultItemAnimator());

                    DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
                    itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.recycler_divider));
                    // The divider is added only once. Without this check, each of the repeated
                    // completions would add another divider.
                    if (productsRecycler.getItemDecorationCount() == 0) {
                        productsRecycler.addItemDecoration(itemDecoration);
                    }
                    noProductsText.setVisibility(View.GONE);
                } else {
                    // Clearing the adapter removes rows shown by an earlier request when the
                    // newest list is empty.
                    productsRecycler.setAdapter(null);
                    noProductsText.setVisibility(View.VISIBLE);

                    // Only language "1" sets the text here. For any other language, the TextView
                    // keeps the text it already has.
                    if(prefs.getLanguage().equals("1"))
                    {
                        noProductsText.setText("कोई ऑर्डर नहीं");

                    }
                }

            }
            catch (Exception e)
            {
                // Failures while updating the views are only logged.
                Log.e("Fragment_Request_List", "Error getting list on Post : " + e.getMessage());
            }
        }
    }
}
