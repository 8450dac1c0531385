/*
 * Lists the farmer's sale orders. onCreateView reads the user id and starts LoadOrdersTask, and
 * onResume starts another one. On first display both run, so two requests are made, and every
 * later resume refreshes the list. LoadOrdersTask posts farmer_id with For_Sale_or_Rent "S" to the
 * YourOrders endpoint and builds YourOrder rows into the shared orders field off the main thread.
 * Its onPostExecute hides the shimmer, sets a new adapter, adds the divider once and toggles the
 * "no products" text.
 */
package igkv.ehaat.Fragments.Farmer;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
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

import igkv.ehaat.Adapter.RVYourOrdersListAdapter;
import igkv.ehaat.Model.YourOrder;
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

/**
 * A simple {@link Fragment} subclass listing the farmer's orders.
 */
public class Fragment_Your_Orders extends Fragment {

    public RecyclerView recyclerView;
    public List<YourOrder> orders;
    public String serviceUrl = Constants.WEB_SERVICE_URL + "MasterService.asmx";
    public String userId = null;
    public AppPreferences preferences;
    public ShimmerFrameLayout shimmerView;
    public TextView noProductsText;

    public Fragment_Your_Orders() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_your_orders, container, false);
        preferences  = new AppPreferences(getActivity());
        userId  = preferences.getUserid();
        shimmerView =  view.findViewById(R.id.shimmer_view_container);
        orders = new ArrayList<>();
        recyclerView = view.findViewById(R.id.recyclerYourOrders);
        // noProductsText is assigned after this call. That still works, because onPostExecute runs
        // on the main thread and cannot run until onCreateView has returned.
        new LoadOrdersTask().execute();
        noProductsText = view.findViewById(R.id.tvNoProducts);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setNestedScrollingEnabled(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String orderTitle="";
        // Language "1" selects the Hindi title, and any other value the English one.
        if (preferences.getLanguage().equals("1")){
            orderTitle ="आपके ऑर्डर";
        }else{
            orderTitle ="Your Orders";
        }
        getActivity().setTitle(orderTitle);
    }

    public class LoadOrdersTask extends AsyncTask {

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
            // "S" asks only for sale orders.
            nameValuePairs.add(new BasicNameValuePair("For_Sale_or_Rent","S"));
            response = jsonParser.makeServiceCall(serviceUrl + "/YourOrders", JSonParser.POST, nameValuePairs);
            try {
                // Invalid JSON or a missing "OrderList" key throws before the list is replaced, so
                // the previous orders remain on screen.
                JSONArray orderList = new JSONObject(response).getJSONArray("OrderList");
                // Replaced on each reply, so an empty reply empties the list shown.
                orders   = new ArrayList<>();
                if (orderList.length() > 0) {
                    for (int i = 0; i < orderList.length(); i++) {
                        JSONObject obj              = orderList.getJSONObject(i);
                        String deliveryId           = obj.getString("Delivery_Main_ID");
                        String poductTitle            = obj.getString("Product_Title");
                        String orderDate            = obj.getString("Order_Date");
                        String isDelivered          = obj.getString("Is_Delivered");
                        String deliveryDate         = obj.getString("Delivery_Date");
                        String expectedDeliveryDate = obj.getString("Expected_Delivery_date");
                        String imagePath            = obj.getString("Image_Path");

                        // Price and unit are not read from the reply: every order gets "1" and
                        // "Piece".
                        String price  ="1";
                        String unitName     = "Piece";

                        YourOrder yourOrder         = new YourOrder(price, unitName, deliveryId, poductTitle, orderDate, isDelivered, deliveryDate, expectedDeliveryDate, imagePath);
                        orders.add(yourOrder);
                    }
                }

            } catch (Exception e) {
               // A failure mid-loop leaves the rows parsed so far in orders, and those rows are
               // shown.
               Log.e("Error post", String.valueOf(e.getMessage()));
            }
            return response;
        }
        @Override
        public void onPostExecute(Object s) {
            try {
                shimmerView.stopShimmerAnimation();
                shimmerView.setVisibility(View.GONE);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(mLayoutManager);
                // A new adapter is set on each load, so the list shown is rebuilt from orders each
                // time.
                recyclerView.setAdapter(new RVYourOrdersListAdapter(getActivity(), orders));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                DividerItemDecoration itemDecorator = new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL);
                itemDecorator.setDrawable(ContextCompat.getDrawable(getContext(),R.drawable.recycler_divider));
                // Loads repeat on every resume, and this guard keeps a second divider from being
                // added.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(itemDecorator);
                }

                // The empty-state text shows when no orders were parsed, including when the reply
                // held an empty array.
                if (orders.size() > 0) {
                    noProductsText.setVisibility(View.GONE);
                }else{
                    noProductsText.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                Log.e("Error post", String.valueOf(e.getMessage()));
            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        shimmerView.stopShimmerAnimation();
    }
    @Override
    public void onResume() {
        super.onResume();
        shimmerView.startShimmerAnimation();
        // This reloads the orders every time the fragment returns to the foreground.
        new LoadOrdersTask().execute();
    }
}
