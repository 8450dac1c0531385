/*
 * Fetches the farmer's rent requests for one delivery stage from the RequestForYourProductList web
 * service and lists them in a RecyclerView, with a shimmer placeholder while loading and a
 * no-orders message when nothing comes back. onCreateView reads the farmer id from AppPreferences
 * and the stage id from the fragment arguments, then starts a ProductListTask. onResume resets the
 * list, attaches an empty adapter and starts another task. Each task builds its rows off the main
 * thread and hands them to the requests field in onPostExecute, which then hides the shimmer and
 * either fills the list or shows the message. onViewCreated sets a Hindi or English title from the
 * stored language.
 */
package igkv.customhiring.Fragments.Farmer;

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

import igkv.customhiring.Adapter.RVRequestForProductListAdapter;
import igkv.customhiring.Model.RequestForProduct;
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

public class Fragment_Request_For_Product_List extends Fragment {

    public RecyclerView recyclerView;
    public List<RequestForProduct> requests;
    public ShimmerFrameLayout shimmerView;
    public AppPreferences prefs;
    /**
     * Static, so every instance of this fragment shares one value; each onCreateView overwrites it
     * with the stored user id before its task reads it.
     */
    public static String farmerId = "";
    public String serviceUrl = Constants.WEB_SERVICE_URL;
    /**
     * Default stage only; onCreateView replaces it with the delivery_stage_id argument before the
     * first load is started.
     */
    public String deliveryStageId = "1";
    public TextView noProductsView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ch_fragment_request_for_product_list, container, false);

        // Opts the fragment into options menu callbacks such as onOptionsItemSelected below.
        setHasOptionsMenu(true);

        prefs = new AppPreferences(getActivity());
        farmerId = prefs.getUserid();
        Log.d("Fragment_Request_List", "Farmer ID : " + farmerId);

        shimmerView = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmer_view_container);

        requests = new ArrayList<>();
        recyclerView = rootView.findViewById(R.id.recyclerProducts);
        recyclerView.setHasFixedSize(true);

        noProductsView = (TextView) rootView.findViewById(R.id.tvNoProducts);

        // The caller must supply an arguments Bundle, since it is read here without a check; the
        // value under delivery_stage_id becomes the Delivery_Stage_ID posted by every load.
        deliveryStageId = getArguments().getString("delivery_stage_id");
        Log.d("Fragment_Request_List", "Delivery Stage : " + deliveryStageId);
        // A first load starts here and onResume, which follows creation, starts another; each task
        // publishes its own list, so the one that finishes later decides what is shown.
        ProductListTask productListTask = new ProductListTask();
        productListTask.execute();

        recyclerView.setNestedScrollingEnabled(false);

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the placeholder animation while the fragment is not in the foreground; onResume
        // starts it again.
        shimmerView.stopShimmerAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        shimmerView.startShimmerAnimation();

        // A fresh empty list and adapter clear the old rows before reloading, and the task
        // constructed next captures this list as its starting rows.
        requests = new ArrayList<>();
        recyclerView.setAdapter(new RVRequestForProductListAdapter(getActivity(), requests));
        Log.d("Fragment_Request_List", "onResume");
        ProductListTask productListTask = new ProductListTask();
        productListTask.execute();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Language "1" selects the Hindi title and any other value the English one; prefs is
        // already set because onCreateView runs before this.
        if(prefs.getLanguage().equals("1")){
            getActivity().setTitle("सामग्री की मांग");
        }else{
            getActivity().setTitle("Product Request");
        }
    }

    /**
     * doInBackground fills this task's own list, and onPostExecute, on the main thread, makes it
     * the requests field, so a second load never changes the list that the first one shows.
     */
    public class ProductListTask extends AsyncTask<String, Void, String> {
        public String response;
        /**
         * Initialised when the task is constructed, so it starts as the requests list of that
         * moment; if the response yields no rows, onPostExecute publishes that list unchanged,
         * which is empty after onCreateView or onResume.
         */
        public List<RequestForProduct> rows = requests;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {
            JSonParser jSonParser = new JSonParser();
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            // Form fields posted to the service: the farmer, the display language, R for rent
            // entries, and the chosen delivery stage.
            nameValuePairs.add(new BasicNameValuePair("farmer_id", farmerId));
            nameValuePairs.add(new BasicNameValuePair("language_id", prefs.getLanguage()));
            nameValuePairs.add(new BasicNameValuePair("For_Sale_or_Rent", "R"));
            nameValuePairs.add(new BasicNameValuePair("Delivery_Stage_ID",deliveryStageId));

            Log.d("Fragment_Request_List", "DELIVERY_STAGE_ID : " + deliveryStageId);
            Log.d("Fragment_Request_List", "FARMER_ID : " + farmerId);

            response = jSonParser.makeServiceCall(serviceUrl + "/RequestForYourProductList", JSonParser.POST, nameValuePairs);

            Log.d("Fragment_Request_List", "Response : " + response);

            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray requestDetails_Has_Rows = jsonObject.getJSONArray("RequestList_Has_Rows");

                // Each entry of RequestList_Has_Rows whose Has_Rows is "1" rebuilds rows from
                // RequestList from scratch, so several such entries still yield one copy of the
                // list, not duplicates.
                if (requestDetails_Has_Rows.length() > 0) {
                    for (int j = 0; j < requestDetails_Has_Rows.length(); j++) {
                        JSONObject jsonObject1 = requestDetails_Has_Rows.getJSONObject(j);
                        if (jsonObject1.getString("Has_Rows").equals("1")) {
                            JSONArray requestDetails = jsonObject.getJSONArray("RequestList");
                            if (requestDetails.length() > 0) {
                                // A new list, so the list the adapter currently shows is not
                                // touched from this background thread.
                                rows = new ArrayList<>();
                                for (int i = 0; i < requestDetails.length(); i++) {
                                    JSONObject jsonObject2 = requestDetails.getJSONObject(i);
                                    String title = jsonObject2.getString("Product_Title");
                                    String quantity = jsonObject2.getString("quantity");
                                    String imagePath = jsonObject2.getString("Image_Path");
                                    // A non-numeric Item_ID or any missing key throws and ends the
                                    // loop; rows keeps the items added before it, so with a bad
                                    // third entry the first two are still shown.
                                    int itemId = Integer.parseInt(jsonObject2.getString("Item_ID"));
                                    String district = jsonObject2.getString("District_Name");
                                    String block = jsonObject2.getString("BLock_Name");
                                    String village = jsonObject2.getString("village");
                                    // Joins the location from smallest to largest part: village A,
                                    // block B and district C give "A, B, C".
                                    String address = village + ", " + block + ", " + district;
                                    String farmerName = jsonObject2.getString("Farmer_Name");
                                    String createdDate = jsonObject2.getString("Created_Date");
                                    String deliveryStageName = jsonObject2.getString("Delivery_Stage_Name");
                                    rows.add(new RequestForProduct(title, quantity, imagePath, itemId, address, farmerName, createdDate, deliveryStageName));
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Invalid JSON or a missing array ends up here; the task still returns the raw
                // response and onPostExecute still runs.
                Log.d("Fragment_Request_List", "Error getting list : " + e.getMessage());
            }
            return response;
        }

        @Override
        public void onPostExecute(String result) {
            // Published before the try so requests matches what this task built even if the view
            // updates below throw.
            requests = rows;
            try {
                shimmerView.stopShimmerAnimation();
                shimmerView.setVisibility(View.GONE);

                // With rows, the list gets a layout manager, adapter and divider and the empty
                // message is hidden; with none, the adapter already attached stays and the message
                // is shown.
                if (requests.size() > 0) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(new RVRequestForProductListAdapter(getActivity(), requests));
                    recyclerView.setItemAnimator(new DefaultItemAnimator());

                    DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
                    itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.recycler_divider));
                    // onPostExecute runs once per load, so without this check every reload would
                    // add another divider between rows.
                    if (recyclerView.getItemDecorationCount() == 0)
                        recyclerView.addItemDecoration(itemDecoration);
                    noProductsView.setVisibility(View.GONE);
                } else {
                    noProductsView.setVisibility(View.VISIBLE);
                    // Only the Hindi text is set here; for any other language the view keeps the
                    // text it already has.
                    if(prefs.getLanguage().equals("1")){
                        noProductsView.setText("कोई ऑर्डर नहीं");
                    }
                }

            } catch (Exception e) {
                Log.d("Fragment_Request_List", "Error getting list on Post : " + e.getMessage());
            }
        }
    }
}
