/*
 * Shows the farmer's wish list from the Wishlist web service in a RecyclerView, and can first
 * remove one product when the fragment is opened with arguments asking for that. onCreateView
 * reads the farmer id, looks in the arguments for delete_item and product_id, starts a
 * RemoveFromWishlistTask if a product id was found, and then starts a WishlistLoadTask. The
 * removal task shows a blocking progress dialog, posts the product and farmer ids, records in
 * itemRemoved whether the server reported success, and on success starts another load. Each load
 * builds Wishlist rows with unit price, quantity and total, and replaces the list and adapter on
 * the main thread.
 */
package igkv.customhiring.Fragments.Farmer;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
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

import igkv.customhiring.Adapter.RVWishlistAdapter;
import igkv.customhiring.Model.Wishlist;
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

public class Fragment_Wishlist extends Fragment {

    public RecyclerView recyclerView;
    public List<Wishlist> wishlistItems;
    public ShimmerFrameLayout shimmerView;
    public AppPreferences prefs;
    public String serviceUrl = Constants.WEB_SERVICE_URL;
    public ProgressDialog progressDialog;
    /**
     * Written by the removal task in the background and read in its onPostExecute, which resets it
     * to false after starting the reload.
     */
    public boolean itemRemoved = false;
    public String farmerId = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ch_fragment_wishlist, container, false);

        prefs = new AppPreferences(getActivity());
        farmerId = prefs.getUserid();

        shimmerView = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmer_view_container);

        wishlistItems = new ArrayList<>();
        recyclerView = rootView.findViewById(R.id.recyclerWishList);

        // Stays empty unless the arguments hold delete_item; a missing Bundle throws inside the
        // try and the catch leaves it empty, so no removal is sent.
        String productId = "";
        try {
            Bundle bundle = getArguments();
            if (bundle.getString("delete_item") != null) {
                productId = getArguments().getString("product_id");
            }
        } catch (Exception e) {
            productId = "";
        }

        // Both tasks are started with AsyncTask.execute, which runs background work one task at a
        // time in start order, so the removal request is sent before this fragment's first load
        // request.
        if (!"".equals(productId)) {
            RemoveFromWishlistTask removeFromWishlistTask = new RemoveFromWishlistTask();
            removeFromWishlistTask.execute(productId);
        }

        // This load runs whether or not a removal was started; after a successful removal a second
        // load follows from RemoveFromWishlistTask.onPostExecute.
        WishlistLoadTask wishlistLoadTask = new WishlistLoadTask();
        wishlistLoadTask.execute();

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setNestedScrollingEnabled(false);

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        shimmerView.stopShimmerAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the placeholder animation restarts here; resuming this screen does not reload the
        // list.
        shimmerView.startShimmerAnimation();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Language "1" selects the Hindi title and any other value the English one; prefs is
        // already set because onCreateView runs first.
        if(prefs.getLanguage().equals("1")){
            getActivity().setTitle("आपकी पसंदीदा सामग्री");
        }else{
            getActivity().setTitle("Your Wish List");
        }
    }

    public class RemoveFromWishlistTask extends AsyncTask<String, Void, String> {
        public String response;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Non-cancelable, so the user waits for the server's answer; onPostExecute dismisses
            // it whether or not the removal succeeded.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... strings) {
            JSonParser jSonParser = new JSonParser();
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            // strings[0] is the product id passed to execute in onCreateView.
            nameValuePairs.add(new BasicNameValuePair("product_id", strings[0]));
            nameValuePairs.add(new BasicNameValuePair("farmer_id", farmerId));

            response = jSonParser.makeServiceCall(serviceUrl + "/RemoveFromWishList", JSonParser.POST, nameValuePairs);
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("Response");
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        // Each Response entry overwrites the flag, so the last one decides:
                        // entries with success "1" then "0" leave it false.
                        itemRemoved = jsonObject1.getString("success").toString().equals("1");
                    }
                }
            } catch (Exception e) {
                Log.d("Fragment_Wishlist", "Error post");
                e.printStackTrace();
            }

            return response;
        }

        @Override
        public void onPostExecute(String result) {
            try {
                progressDialog.dismiss();

                // Reloads only on success; after a failed removal the list comes from the load
                // started in onCreateView.
                if (itemRemoved) {
                    WishlistLoadTask wishlistLoadTask = new WishlistLoadTask();
                    wishlistLoadTask.execute();
                    itemRemoved = false;
                }

            } catch (Exception e) {
                Log.d("Fragment_Wishlist", "Error post");
                e.printStackTrace();
            }

        }
    }

    public class WishlistLoadTask extends AsyncTask<String, Void, String> {
        public String response;
        // This task's own list: the next task fills its own while this one's is shown.
        public List<Wishlist> rows = wishlistItems;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {
            JSonParser jSonParser = new JSonParser();
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("farmer_id", farmerId));
            nameValuePairs.add(new BasicNameValuePair("language_id", prefs.getLanguage()));
            // Posts the farmer, the display language and R under for_rent_sale.
            nameValuePairs.add(new BasicNameValuePair("for_rent_sale", "R"));

            response = jSonParser.makeServiceCall(serviceUrl + "/Wishlist", JSonParser.POST, nameValuePairs);
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("WishList");

                // rows is replaced only when the WishList array has entries; otherwise it keeps
                // the list it was given when the task was constructed.
                if (jsonArray.length() > 0) {
                    rows = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        String title = jsonObject1.getString("Product_Title");
                        int liveAdId = Integer.parseInt(jsonObject1.getString("Live_Ad_Id"));
                        int itemId = Integer.parseInt(jsonObject1.getString("Item_ID"));
                        // Numbers are parsed as floats and turned back into strings, so a
                        // Rate_Retail of "250" becomes "250.0"; a non-numeric value throws and
                        // ends the loop with the rows built so far.
                        String price = "" + Float.parseFloat(jsonObject1.getString("Rate_Retail"));
                        String quantity = "" + Float.parseFloat(jsonObject1.getString("quantity"));
                        String imagePath = jsonObject1.getString("Image_Path");
                        String rentOrSale = jsonObject1.getString("For_Sale_or_Rent");
                        String subCategory = jsonObject1.getString("category");
                        String unit = jsonObject1.getString("Unit_Name");
                        // Total for the entry: price "250.0" times quantity "2.0" gives 500.0,
                        // passed on as "500.0".
                        float totPrice = Float.parseFloat(price) * Float.parseFloat(quantity);
                        String saleOrRent = "";
                        // Only S maps to Sale; any other code, including an empty one, is shown as
                        // Rent.
                        if (rentOrSale.equals("S")) {
                            saleOrRent = "Sale";
                        } else {
                            saleOrRent = "Rent";
                        }

                        rows.add(new Wishlist(title, totPrice + "", price, subCategory, quantity, imagePath, itemId, liveAdId, saleOrRent, unit));
                    }
                }
            } catch (Exception e) {
                Log.d("Fragment_Wishlist", "Error post");
                e.printStackTrace();
            }

            return response;
        }

        @Override
        public void onPostExecute(String result) {
            // Published before the try so wishlistItems matches what this task built even if the
            // view updates below throw.
            wishlistItems = rows;
            try {
                shimmerView.stopShimmerAnimation();
                shimmerView.setVisibility(View.GONE);

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(linearLayoutManager);
                // A new adapter is attached on every load, even when the list is empty.
                recyclerView.setAdapter(new RVWishlistAdapter(getActivity(), wishlistItems));
                recyclerView.setItemAnimator(new DefaultItemAnimator());

                DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
                itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.recycler_divider));
                // onPostExecute runs once per load, so without this check each reload, such as the
                // one after a removal, would add another divider.
                if (recyclerView.getItemDecorationCount() == 0)
                    recyclerView.addItemDecoration(itemDecoration);

            } catch (Exception e) {
                Log.d("Fragment_Wishlist", "Error post");
                e.printStackTrace();
            }

        }
    }
}
