/*
 * Shows the farmer's wish list and can remove one product from it first. onCreateView reads the
 * user id and language from AppPreferences. If the arguments ask for a delete, it starts
 * RemoveFromWishlistTask, and it always starts LoadWishlistTask. LoadWishlistTask posts farmer_id
 * to the Wishlist endpoint, builds Wishlist rows into the shared wishlistItems field off the main
 * thread, then hides the shimmer placeholder and attaches a fresh adapter. RemoveFromWishlistTask
 * records the result in the shared removeSuccess flag and starts another load only when the server
 * reports success.
 */
package igkv.ehaat.Fragments.Farmer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import igkv.ehaat.Activity.NoInternetConnectionActivity;
import igkv.ehaat.Adapter.RVWishlistAdapter;
import igkv.ehaat.Model.Wishlist;
import igkv.ehaat.R;
import igkv.ehaat.Utils.AppPreferences;
import igkv.ehaat.Utils.CheckInternetConnection;
import igkv.ehaat.Utils.Constants;
import igkv.ehaat.Utils.JSonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment_Wishlist extends Fragment {

    public List<Wishlist> wishlistItems;
    public RecyclerView recyclerView;
    public ProgressDialog progressDialog;
    public AppPreferences preferences;

    public String serviceUrl = Constants.WEB_SERVICE_URL + "MasterService.asmx";
    public ShimmerFrameLayout shimmerView;
    /**
     * Set by RemoveFromWishlistTask's background step and read and reset on the main thread in its
     * onPostExecute.
     */
    public boolean removeSuccess = false;

    public String userId = null;

    public Fragment_Wishlist() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_wishlist, container, false);

        // When offline, this opens NoInternetConnectionActivity, but the rest of setup, including
        // both requests, still runs.
        if (!CheckInternetConnection.isConnected(getActivity())) {
            startActivity(new Intent(getActivity(), NoInternetConnectionActivity.class));
        }
        preferences = new AppPreferences(getActivity());
        userId = preferences.getUserid();

        // Language "1" selects the Hindi title and header text. Any other value sets the English
        // title and keeps the header text from the layout.
        if (preferences.getLanguage().equals("1")){
            getActivity().setTitle("पसंदीदा सूची");
            ((TextView)view.findViewById(R.id.tvWishListHeader)).setText("आपकी पसंदीदा सूची");
        }else {
            getActivity().setTitle("Your Wish List");
        }

        shimmerView =  view.findViewById(R.id.shimmer_view_container);
        wishlistItems = new ArrayList<>();
        recyclerView = view.findViewById(R.id.recyclerWishList);

        // This stays the empty literal unless the arguments carry delete_item and a product_id. A
        // missing argument Bundle throws inside the try and also leaves it empty.
        String productId  = "";
        try {
            if (getArguments().getString("delete_item") != null){
                productId = getArguments().getString("product_id");
            }
        }catch (Exception e){
            // no arguments passed: nothing to remove
        }
        if (productId != ""){
            // AsyncTask.execute runs tasks one at a time in the order they were started, so the
            // removal request is sent before the load started below.
            new RemoveFromWishlistTask().execute(productId);
        }
        new LoadWishlistTask().execute();
        recyclerView.setNestedScrollingEnabled(false);
        return  view;
    }

    //load wishlist with user_id
    public class LoadWishlistTask extends AsyncTask {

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
            response = jsonParser.makeServiceCall(serviceUrl + "/Wishlist", JSonParser.POST, nameValuePairs);
            try {
                // Invalid JSON or a missing "WishList" key throws here, before the list is
                // touched, so the list from the previous load stays.
                JSONArray orderList = new JSONObject(response).getJSONArray("WishList");
                    if (orderList.length() > 0) {
                        // A new list is built rather than clearing the old one, so an adapter from
                        // an earlier load keeps its own rows while this runs.
                        wishlistItems   = new ArrayList<>();
                        for (int i = 0; i < orderList.length(); i++) {
                            JSONObject obj              = orderList.getJSONObject(i);

                            String category     = obj.getString("subCategory");
                            // A value that is not an integer throws NumberFormatException, which
                            // is caught below. Rows parsed before it remain in the new list and
                            // are shown.
                            int liveAdId        = Integer.parseInt(obj.getString("Live_Ad_Id"));
                            int itemId          = Integer.parseInt(obj.getString("Item_ID"));
                            // Passing the rate through Float turns it into float text, for example
                            // "50" becomes "50.0".
                            String mrp          = ""+Float.parseFloat(obj.getString("Rate_Retail"));
                            String quantity     = ""+Float.parseFloat(obj.getString("quantity"));
                            String imageUrl     = obj.getString("Image_Path");
                            Log.d("Fragment_Wishlist","Image url : " + imageUrl);
                            String shopName     = obj.getString("category");
                            String unitName     = obj.getString("Unit_Name");

                            // The line total is rate times quantity, for example "50.0" × "2.0"
                            // gives "100.0".
                            float  pPrice       = Float.parseFloat(mrp)* Float.parseFloat(quantity);
                            String price        =""+pPrice;
                            // The shop name is taken from the "category" field and the category
                            // from "subCategory". The type is fixed to "Sale".
                            Wishlist wishlist  = new Wishlist(category, price, mrp, shopName, quantity, imageUrl, itemId, liveAdId, "Sale",unitName);
                            wishlistItems.add(wishlist);
                        }
                    }

            } catch (Exception e) {
                Log.e("Error background : ", String.valueOf(e.getMessage()));
            }

            // onPostExecute ignores this value and reads wishlistItems instead.
            return response;
        }

        @Override
        public void onPostExecute(Object s) {
            // Failures here, for example a null context after the fragment detaches, are only
            // logged.
            try {
                shimmerView.stopShimmerAnimation();
                shimmerView.setVisibility(View.GONE);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setAdapter(new RVWishlistAdapter(getActivity(),wishlistItems));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                DividerItemDecoration itemDecorator = new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL);
                itemDecorator.setDrawable(ContextCompat.getDrawable(getContext(),R.drawable.recycler_divider));
                recyclerView.addItemDecoration(itemDecorator);
            } catch (Exception e) {
                Log.e("Error post", String.valueOf(e.getMessage()));
            }
        }
    }

    //remove a product from the wishlist, then reload the wishlist on success
    public class RemoveFromWishlistTask extends AsyncTask {

        public String response;
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be dismissed by the user, so it blocks input until onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        @Override
        public Object doInBackground(Object[] params) {

            JSonParser jsonParser = new JSonParser();
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
            // params[0] is the product id string passed to execute in onCreateView.
            nameValuePairs.add(new BasicNameValuePair("product_id", (String) params[0]));
            nameValuePairs.add(new BasicNameValuePair("farmer_id", userId));
            response = jsonParser.makeServiceCall(serviceUrl + "/RemoveFromWishList", JSonParser.POST, nameValuePairs);
            try {
                JSONArray orderList = new JSONObject(response).getJSONArray("Response");
                if (orderList.length() > 0) {
                    for (int i = 0; i < orderList.length(); i++) {
                        JSONObject obj              = orderList.getJSONObject(i);
                        // Each row overwrites the flag, so only the last row's "success" value
                        // counts, and only "1" counts as success. A parse failure leaves the flag
                        // as it was.
                        removeSuccess = obj.getString("success").toString().equals("1");
                    }
                }

            } catch (Exception e) {
                Log.e("Error post", String.valueOf(e.getMessage()));
            }

            return response;
        }

        @Override
        public void onPostExecute(Object s) {
            try {

                progressDialog.dismiss();
                if (removeSuccess) {
                    // The list reloads only after a successful removal. The flag is then cleared
                    // so the next removal starts from false.
                    new LoadWishlistTask().execute();
                    removeSuccess = false;
                }

            }catch (Exception e){
                Log.e("Error post", String.valueOf(e.getMessage()));
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The shimmer animates only while the fragment is resumed. onPostExecute also stops it and
        // hides it once data arrives.
        shimmerView.stopShimmerAnimation();
    }
    @Override
    public void onResume() {
        super.onResume();
        shimmerView.startShimmerAnimation();
    }
}
