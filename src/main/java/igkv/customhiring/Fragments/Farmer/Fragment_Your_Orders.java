/*
 * Shows the signed-in farmer's orders in a list. A background task posts the stored user id to the
 * YourOrders web service and parses the OrderList array into YourOrder rows. Back on the main
 * thread, it binds those rows to the RecyclerView through a new adapter. A fetch starts when the
 * view is created and again on every resume, and each finished task swaps its own list into the
 * fragment. A shimmer placeholder animates until results arrive, and a no-products label appears
 * when the list is empty.
 */
package igkv.customhiring.Fragments.Farmer;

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

import igkv.customhiring.Adapter.RVYourOrdersListAdapter;
import igkv.customhiring.Model.YourOrder;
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

public class Fragment_Your_Orders extends Fragment {

    /**
     * Base address of the web service; the task appends the endpoint name to it.
     */
    public String serviceUrl= Constants.WEB_SERVICE_URL;
    public AppPreferences preferences;
    /**
     * Null until onCreateView reads it from preferences; the task sends it as farmer_id.
     */
    public String userId=null;

    public ShimmerFrameLayout shimmerView;
    public RecyclerView ordersList;
    /**
     * Holds the rows last bound; each finished task assigns its own list here rather than changing
     * this one in place.
     */
    public List<YourOrder> orders;
    public TextView noProductsText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.ch_fragment_your_orders, container, false);

        preferences=new AppPreferences(getActivity());
        userId=preferences.getUserid();

        shimmerView = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_view_container);

        orders=new ArrayList<>();
        // getting recycler view from xml
        ordersList = (RecyclerView) view.findViewById(R.id.recyclerYourOrders);

        // Starting the fetch before noProductsText is looked up works because onPostExecute is
        // posted to the main thread and cannot run until onCreateView has returned.
        new FetchOrdersTask().execute();

        noProductsText=(TextView)view.findViewById(R.id.tvNoProducts);

        ordersList.setNestedScrollingEnabled(false);
        ordersList.setNestedScrollingEnabled(false);

        return view;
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

        // Fetches again on each resume, so returning to this screen reloads the list from the
        // service.
        new FetchOrdersTask().execute();
    }

    @Override
    public void onViewCreated(View view,  @Nullable Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);

        // A stored language of "1" selects the Hindi title; any other value gives the English one.
        if(preferences.getLanguage().equals("1")){

            getActivity().setTitle("आपके ऑर्डर");
        }else{

            getActivity().setTitle("Your Orders");
        }
    }

    public class FetchOrdersTask extends AsyncTask {

        public String response;
        // This task's own list: the next task fills its own while this one's is shown.
        public List<YourOrder> rows = orders;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] strings) {
            JSonParser jParser = new JSonParser();// Creating JSONParser object

            ArrayList<NameValuePair> params=new ArrayList<NameValuePair>();
            // For_Sale_or_Rent is always sent as "R".
            params.add(new BasicNameValuePair("farmer_id", userId));
            params.add(new BasicNameValuePair("For_Sale_or_Rent", "R"));

            // Runs on the background thread; the raw body is also returned to onPostExecute, which
            // does not read it.
            response = jParser.makeServiceCall(serviceUrl + "/YourOrders", JSonParser.POST, params);
            try {

                // If the body cannot be parsed or lacks OrderList, the catch is reached before
                // rows is replaced, so the old orders stay shown.
                JSONObject jObjectMain = new JSONObject(response);
                JSONArray ads = jObjectMain.getJSONArray("OrderList");
                // looping through All Ads

                // The list is replaced on every answer, so an empty array empties it.
                rows=new ArrayList<>();
                if (ads.length() > 0) {

                    for (int i = 0; i < ads.length(); i++) {

                        JSONObject orderObj = ads.getJSONObject(i);

                        // getString throws when a key is missing, ending the loop in the catch
                        // with only the earlier orders kept; for example, a missing Order_Date on
                        // the third object leaves two rows.
                        String delivery_main_id=orderObj.getString("Delivery_Main_ID");
                        String delivery_of_product_title=orderObj.getString("Product_Title");
                        String order_date=orderObj.getString("Order_Date");
                        String is_delivered=orderObj.getString("Is_Delivered");
                        String actual_delivery_date=orderObj.getString("Delivery_Date");
                        String expected_delivery_date=orderObj.getString("Expected_Delivery_date");
                        String order_img_path=orderObj.getString("Image_Path");

                        // The first two constructor arguments are always "1" and "Piece"; the
                        // other seven come from the JSON object.
                        YourOrder order=new YourOrder("1", "Piece", delivery_main_id, delivery_of_product_title,
                                order_date, is_delivered, actual_delivery_date, expected_delivery_date, order_img_path);

                        rows.add(order);
                    }
                }
            } catch (Exception exception) {
                Log.e("Error post", exception.toString());
            }
            return response;
        }

        @Override
        public void onPostExecute(Object o) {

            // Runs on the main thread, so swapping the list here cannot overlap the background
            // parse.
            orders = rows;
            try {

                shimmerView.stopShimmerAnimation();
                shimmerView.setVisibility(View.GONE);

                // A new layout manager and adapter are set on each fetch, so the adapter always
                // wraps the list just assigned.
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                ordersList.setLayoutManager(layoutManager);
                RecyclerView.Adapter adapter = new RVYourOrdersListAdapter(getActivity(), orders);
                ordersList.setAdapter(adapter);
                ordersList.setItemAnimator(new DefaultItemAnimator());

                DividerItemDecoration itemdecor;
                itemdecor = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
                itemdecor.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.recycler_divider));
                // Since fetches repeat on every resume, this check keeps a single divider instead
                // of adding one per fetch.
                if (ordersList.getItemDecorationCount() == 0)
                    ordersList.addItemDecoration(itemdecor);

                // An empty list, for example from an empty OrderList, shows the no-products label.
                if(orders.size() > 0){
                    noProductsText.setVisibility(View.GONE);
                }else{

                    noProductsText.setVisibility(View.VISIBLE);
                }

            } catch (Exception exception) {

                // A failure while binding is logged; any steps already done stay applied.
                Log.e("Fragment_Your_Orders", "Error post : " + exception.getMessage());
            }

        }

    }

}
