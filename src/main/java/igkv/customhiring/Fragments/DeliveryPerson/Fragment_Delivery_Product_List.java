/*
 * Lists the delivery orders of one stage for the current user. The stage code arrives in the
 * delivery_stage_id argument. Each FetchProductListTask POSTs that code with the user id and
 * language to the DeliveryProductList service and turns each returned row into a DeliveryProduct
 * with composed buyer and seller addresses. Its post step then hands the list to an
 * RVDeliveryProductListAdapter or shows the no-orders text. One task starts from onCreateView and
 * another from every onResume, and a finished task's list becomes the fragment's products field.
 */
package igkv.customhiring.Fragments.DeliveryPerson;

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

import igkv.customhiring.Adapter.RVDeliveryProductListAdapter;
import igkv.customhiring.Model.DeliveryProduct;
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

public class Fragment_Delivery_Product_List extends Fragment {

    public String serviceUrl = Constants.WEB_SERVICE_URL;
    public AppPreferences prefs;
    /**
     * Static and shared by all instances; onCreateView resets it from preferences before any fetch
     * task is built.
     */
    public static String farmerId = "";
    /**
     * Defaults to N but is overwritten by the delivery_stage_id argument, and is sent to the
     * service as Delivery_Staus_DP.
     */
    public String deliveryStage = "N";

    public ShimmerFrameLayout shimmerView;
    public TextView noProductsText;

    public RecyclerView recyclerView;
    /**
     * Replaced wholesale by each finished task's list rather than appended to.
     */
    public List<DeliveryProduct> products;

    public Fragment_Delivery_Product_List() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.ch_fragment_request_for_product_list,
                container, false);
        setHasOptionsMenu(true);

        prefs = new AppPreferences(getActivity());
        farmerId = prefs.getUserid();

        Log.d("Fragment_Request_List", "Farmer ID : " + farmerId);

        shimmerView = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmer_view_container);

        // Starts empty, so a task created after this line has a non-null list to fall back on when
        // the response has no rows.
        products = new ArrayList<>();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerProducts);
        recyclerView.setHasFixedSize(true);
        noProductsText = (TextView)rootView.findViewById(R.id.tvNoProducts);

        // Requires arguments: getArguments() returns null when none were set and this call then
        // throws. The dashboard always sets delivery_stage_id before opening this fragment.
        deliveryStage = getArguments().getString("delivery_stage_id");

        Log.d("Fragment_Request_List", "Delivery Stage : " + deliveryStage);

        FetchProductListTask fetchProductListTask = new FetchProductListTask();
        fetchProductListTask.execute();


        recyclerView.setNestedScrollingEnabled(false);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        shimmerView.startShimmerAnimation();

        // Each resume starts another fetch. On first display two requests therefore run, one from
        // onCreateView and one from here, and whichever finishes last sets products and the
        // adapter.
        FetchProductListTask fetchProductListTask = new FetchProductListTask();
        fetchProductListTask.execute();

        Log.d("Fragment_Request_List", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        shimmerView.stopShimmerAnimation();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(prefs.getLanguage().equals("1"))
            getActivity().setTitle("सामग्री की डिलीवरी");
        else
            getActivity().setTitle("Product Delivery");
    }

    /**
     * Carries results from the worker thread to the main thread through its own rows field; the
     * enclosing fragment's products is assigned only in onPostExecute.
     */
    public class FetchProductListTask extends AsyncTask {

        public String response = "";
        // This task's own list: the next task fills its own while this one's is shown.
        public List<DeliveryProduct> rows = products;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            JSonParser jsonParser = new JSonParser();
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            String url;

            params.add(new BasicNameValuePair("farmer_id", farmerId));
            // Sends the same language preference value that picks the Hindi title and the
            // no-orders text.
            params.add(new BasicNameValuePair("language_id", prefs.getLanguage()));
            params.add(new BasicNameValuePair("For_Sale_or_Rent", "R"));
            params.add(new BasicNameValuePair("Delivery_Staus_DP", deliveryStage));

            Log.d("Fragment_Request_List", "DELIVERY_STATUS : " + deliveryStage);
            Log.d("Fragment_Request_List", "FARMER_ID : " + farmerId);

            url = serviceUrl + "/DeliveryProductList";
            response = jsonParser.makeServiceCall(url, JSonParser.POST, params);

            Log.d("Fragment_Request_List", "Response : " + response);

            try {
                JSONObject jsonResponse = new JSONObject(response);
                // Rows are read only when an entry in RequestList_Has_Rows has Has_Rows "1" and
                // RequestList is non-empty. Otherwise rows keeps the list that products held when
                // this task was created.
                JSONArray firstArray = jsonResponse.getJSONArray("RequestList_Has_Rows");
                if(firstArray.length() > 0) {
                    for (int i = 0; i < firstArray.length(); i++) {
                        JSONObject jsonObj = firstArray.getJSONObject(i);
                        if(jsonObj.getString("Has_Rows").equals("1")) {
                            JSONArray dataArray = jsonResponse.getJSONArray("RequestList");
                            if(dataArray.length() > 0) {

                                // Builds a fresh list for each flagged entry, so the list
                                // currently on screen is not changed from the worker thread. When
                                // there are several flagged entries, only the last build survives.
                                rows = new ArrayList<>();

                                for(int j = 0; j < dataArray.length(); j++) {
                                    JSONObject jObj = dataArray.getJSONObject(j);

                                    String productName = jObj.getString("Product_Title");
                                    String imagePath = jObj.getString("Image_Path");
                                    // Item_ID arrives as a string and must parse as an int. A
                                    // failure on any row ends the loop, and rows keeps the rows
                                    // added before it.
                                    int productId = Integer.parseInt(jObj.getString("Item_ID"));
                                    String buyerName = jObj.getString("Buyer_Name");
                                    String buyerState = jObj.getString("Buyer_State");
                                    String buyerDistrict = jObj.getString("Buyer_District");
                                    String buyerBlock = jObj.getString("Buyer_Block");
                                    String buyerVillage = jObj.getString("Buyer_Village");

                                    // Addresses run from village to state. For example, village A,
                                    // block B, district C and state D give "A, B, C, D".
                                    String buyerAddress = buyerVillage + ", " + buyerBlock + ", "
                                            + buyerDistrict + ", " + buyerState;

                                    String sellerName = jObj.getString("Seller_Name");
                                    String sellerState = jObj.getString("Seller_State");
                                    String sellerDistrict = jObj.getString("Seller_District");
                                    String sellerBlock = jObj.getString("Seller_Block");
                                    String sellerVillage = jObj.getString("Seller_Village");

                                    String sellerAddress = sellerVillage + ", " + sellerBlock + ", "
                                            + sellerDistrict + ", " + sellerState;

                                    String orderDate = jObj.getString("Order_Date");
                                    // This local variable hides the fragment's deliveryStage field
                                    // inside the loop. It holds the stage's display name, while
                                    // the field's code has already been sent as the request
                                    // parameter.
                                    String deliveryStage = jObj.getString("Delivery_Stage_Name");

                                    rows.add(new DeliveryProduct(productName,
                                            imagePath, productId, buyerAddress, buyerName,
                                            sellerAddress, sellerName, orderDate, deliveryStage));
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // Failures are only logged; whatever rows holds at this point is still shown in
                // onPostExecute.
                Log.e("Fragment_Request_List", "Error getting list : " + ex.getMessage());
            }

            return response;
        }

        @Override
        public void onPostExecute(Object o) {

            // Assigned on the main thread, so the adapter below receives this task's list.
            products = rows;
            try {
                shimmerView.stopShimmerAnimation();
                shimmerView.setVisibility(View.GONE);
                if (products.size() > 0) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(new RVDeliveryProductListAdapter(getActivity(), products));
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    DividerItemDecoration itemDecorator = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
                    itemDecorator.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.recycler_divider));
                    // Tasks run on every resume, so the divider is added only when the
                    // RecyclerView has none, which keeps dividers from stacking.
                    if (recyclerView.getItemDecorationCount() == 0)
                        recyclerView.addItemDecoration(itemDecorator);
                } else {
                    noProductsText.setVisibility(View.VISIBLE);

                    // Only the Hindi text is set here; in other languages the view keeps the text
                    // from its layout.
                    if(prefs.getLanguage().equals("1"))
                        noProductsText.setText("कोई ऑर्डर नहीं");
                }
            } catch(Exception ex) {
                Log.e("Fragment_Request_List", "Error getting list on Post : " + ex.getMessage());
            }
        }
    }
}
