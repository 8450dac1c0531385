/*
 * Lists a farmer's product requests for a single delivery stage, taken from the delivery_stage_id
 * argument. RequestListTask posts the farmer id, language, sale flag and stage id to the
 * RequestForYourProductList service and turns each returned row into a RequestForProduct. Its
 * onPostExecute then replaces the shimmer placeholder with a RecyclerView that has dividers, or
 * with a no-orders message when no rows came back. The products field is the shared state:
 * onResume swaps in an empty list, the task replaces it on its worker thread, and onPostExecute
 * reads whichever list is current.
 */
package igkv.ehaat.Fragments.Farmer;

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

import igkv.ehaat.Adapter.RVRequestForProductListAdapter;
import igkv.ehaat.Model.RequestForProduct;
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

public class Fragment_Request_For_Product_List extends Fragment {
    /*Views*/
    public RecyclerView recyclerView;
    /**
     * This list is replaced rather than cleared, both by onResume and by a task that finds rows.
     * The adapter built in onPostExecute wraps whichever list is current at that point.
     */
    public List<RequestForProduct> products;
    public ShimmerFrameLayout shimmerContainer;
    public TextView noProductsText;

    public AppPreferences preferences;
    public String serviceUrl = Constants.WEB_SERVICE_URL + "MasterService.asmx";
    /**
     * Static, so every instance shares it. onCreateView overwrites it with the stored user id
     * before any task reads it.
     */
    public static String farmerId = "";
    /**
     * The initial "1" is always overwritten in onCreateView by the argument value.
     */
    public String deliveryStageId = "1";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_request_for_product_list, container, false);
        setHasOptionsMenu(true);

        /*Init AppPreferences*/
        preferences = new AppPreferences(getActivity());
        farmerId = preferences.getUserid();
        Log.d("Fragment_Request_List","Farmer ID : "+farmerId);

        shimmerContainer = rootView.findViewById(R.id.shimmer_view_container);
        products = new ArrayList<>();
        /*Init Recycler View*/
        recyclerView = rootView.findViewById(R.id.recyclerProducts);
        // Row changes never resize the RecyclerView itself, which lets it skip a full relayout
        // when its contents change.
        recyclerView.setHasFixedSize(true);

        noProductsText=rootView.findViewById(R.id.tvNoProducts);

        // Requires a bundle containing delivery_stage_id; the dashboard passes "111" for completed
        // orders and "0" for rejected ones. getArguments() returns null when no bundle was set.
        deliveryStageId=getArguments().getString("delivery_stage_id");
        Log.d("Fragment_Request_List","Delivery Stage : "+deliveryStageId);

        // onResume runs after onCreateView and starts its own task, so the first showing sends two
        // requests, and whichever finishes last sets the final view.
        new RequestListTask().execute(new String[0]);

        recyclerView.setNestedScrollingEnabled(false);
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with startShimmerAnimation in onResume so the placeholder does not animate while
        // the fragment is paused.
        shimmerContainer.stopShimmerAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        shimmerContainer.startShimmerAnimation();
        // Attaches an empty adapter so rows from an earlier load disappear while the new request
        // runs. The layout manager is set later, and only when rows arrive.
        products = new ArrayList<>();
        recyclerView.setAdapter(new RVRequestForProductListAdapter(getActivity(), products));
        Log.d("Fragment_Request_List","onResume");
        new RequestListTask().execute(new String[0]);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (preferences.getLanguage().equals("1")) {
            getActivity().setTitle("सामग्री की मांग");
        } else {
            getActivity().setTitle("Product Request");
        }
    }

    public class RequestListTask extends AsyncTask {
        public String response;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            JSonParser jsp = new JSonParser();
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            param.add(new BasicNameValuePair("farmer_id",farmerId));
            param.add(new BasicNameValuePair("language_id",preferences.getLanguage()));
            param.add(new BasicNameValuePair("For_Sale_or_Rent", "S"));
            param.add(new BasicNameValuePair("Delivery_Stage_ID",deliveryStageId));
            Log.d("Fragment_Request_List","DELIVERY_STAGE_ID : "+deliveryStageId);
            Log.d("Fragment_Request_List","FARMER_ID : "+farmerId);
            String url = serviceUrl + "/RequestForYourProductList";
            String json = jsp.makeServiceCall(url, JSonParser.POST, param);
            response = json;
            Log.d("Fragment_Request_List","Response : "+json);
            try {
                // A missing key, a malformed or null body, or a bad row throws into the catch
                // below. Whatever products list exists at that moment is what onPostExecute shows.
                JSONArray array = new JSONObject(json).getJSONArray("RequestList_Has_Rows");
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject responseObject = array.getJSONObject(i);
                        if (responseObject.getString("Has_Rows").equals("1")) {
                            JSONArray jsonArray = new JSONObject(json).getJSONArray("RequestList");
                            if (jsonArray.length() > 0) {
                                // A fresh list is started here, so rows from an earlier response
                                // never mix in. If a later row throws, the rows already added
                                // remain and are still displayed.
                                products = new ArrayList<>();
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                                    String productTitle = jsonObject.getString("Product_Title");
                                    String quantity = jsonObject.getString("quantity");
                                    String imagePath = jsonObject.getString("Image_Path");
                                    // Item_ID arrives as a string and must parse as an int. A
                                    // non-numeric value throws a NumberFormatException and stops
                                    // parsing at that row.
                                    int itemId = Integer.parseInt(jsonObject.getString("Item_ID"));
                                    String districtName = jsonObject.getString("District_Name");
                                    String blockName = jsonObject.getString("BLock_Name");
                                    String village = jsonObject.getString("village");
                                    // Joins three fields in a fixed order: village "A", block "B"
                                    // and district "C" give "A, B, C".
                                    String address = village+", "+blockName+", "+districtName;
                                    String farmerName = jsonObject.getString("Farmer_Name");
                                    String createdDate = jsonObject.getString("Created_Date");
                                    String deliveryStageName=jsonObject.getString("Delivery_Stage_Name");
                                    products.add(new RequestForProduct(productTitle,quantity,imagePath,itemId,address,farmerName,createdDate,deliveryStageName));
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                Log.d("Fragment_Request_List", "Error getting list : " + ex.getMessage());
            }
            return response;
        }

        @Override
        public void onPostExecute(Object o) {
            try {
                // The shimmer is stopped and hidden on every outcome, whether rows arrived, the
                // list was empty or parsing failed.
                shimmerContainer.stopShimmerAnimation();
                shimmerContainer.setVisibility(View.GONE);
                // The list is empty when the flag is not "1", when the RequestList array is empty,
                // or when the first row failed to parse.
                if (products.size() > 0) {
                    LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                    recyclerView.setLayoutManager(manager);
                    recyclerView.setAdapter(new RVRequestForProductListAdapter(getActivity(), products));
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    /*Add Divider*/
                    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(),
                            DividerItemDecoration.VERTICAL);
                    dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.recycler_divider));
                    // The divider is added only once, so repeated successful loads from onResume
                    // do not stack extra dividers.
                    if (recyclerView.getItemDecorationCount() == 0) {
                        recyclerView.addItemDecoration(dividerItemDecoration);
                    }
                }else {
                    noProductsText.setVisibility(View.VISIBLE);
                    // Hindi text is set only for language "1"; for any other language the view
                    // keeps the text from its layout.
                    if(preferences.getLanguage().equals("1")) {
                        noProductsText.setText("कोई ऑर्डर नहीं");
                    }
                }
            } catch (Exception ex) {
                Log.d("Fragment_Request_List", "Error getting list on Post : " + ex.getMessage());
            }
        }
    }
}
