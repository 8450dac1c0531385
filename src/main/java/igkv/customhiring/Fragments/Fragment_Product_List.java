package igkv.customhiring.Fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.listeners.PriceSeekBarListener;
import app.listeners.ProductListClickListener;
import igkv.customhiring.Adapter.RVHomeProductGridAdapter;
import igkv.customhiring.Model.ProductDetailHome;
import igkv.customhiring.R;
import igkv.customhiring.Utils.AppPreferences;
import igkv.customhiring.Utils.Constants;
import igkv.customhiring.Utils.JSonParser;

/**
 * All machines for rent (show_key "110"), or with the filter open (show_key "filter"): while the
 * filter is open only machines up to the seek bar's price are listed.
 */
public class Fragment_Product_List extends Fragment {
    public AppPreferences prefs;
    public TextView tvProgressValue, filterToggle, noProductsView;
    public SeekBar priceSeekBar;
    public LinearLayout filterLayout;
    public RecyclerView recyclerView;
    public List<ProductDetailHome> products = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ch_fragment_product_list, container, false);
        prefs = new AppPreferences(getActivity());
        boolean hindi = prefs.getLanguage().equals("1");
        getActivity().setTitle(hindi ? "सभी सामग्री" : "All Products");
        tvProgressValue = rootView.findViewById(R.id.tvProgressValue);
        filterToggle = rootView.findViewById(R.id.tvFilter);
        filterToggle.setOnClickListener(new ProductListClickListener(this));
        noProductsView = rootView.findViewById(R.id.tvNoProducts);
        filterLayout = rootView.findViewById(R.id.linearFilter);
        filterLayout.setVisibility("filter".equals(getArguments().getString("show_key")) ? View.VISIBLE : View.GONE);
        priceSeekBar = rootView.findViewById(R.id.seekPrice);
        tvProgressValue.setText("" + priceSeekBar.getProgress());
        priceSeekBar.setOnSeekBarChangeListener(new PriceSeekBarListener(this));
        recyclerView = rootView.findViewById(R.id.recyclerProductList);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        if (hindi) {
            filterToggle.setText("फ़िल्टर");
            ((TextView) rootView.findViewById(R.id.tvPriceHeader)).setText("अधिकतम दर (₹)");
            noProductsView.setText("कोई सामग्री नहीं");
        }
        new LoadProductListTask().execute();
        return rootView;
    }

    /** Opens or closes the filter, and lists the machines again. */
    public void handleViewClick() {
        filterLayout.setVisibility(filterLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        new LoadProductListTask().execute();
    }

    public class LoadProductListTask extends AsyncTask<String, Void, List<ProductDetailHome>> {
        public String maxPrice = filterLayout.getVisibility() == View.VISIBLE ? "" + priceSeekBar.getProgress() : "";

        @Override
        public List<ProductDetailHome> doInBackground(String... strings) {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("For_Sale_or_Rent", "R"));
            params.add(new BasicNameValuePair("language_id", prefs.getLanguage()));
            params.add(new BasicNameValuePair("lattitute", prefs.getLattitude()));
            params.add(new BasicNameValuePair("longitute", prefs.getLongitude()));
            params.add(new BasicNameValuePair("Max_Price", maxPrice));
            String response = new JSonParser().makeServiceCall(Constants.WEB_SERVICE_URL + "/ProductListNamePrice", JSonParser.POST, params);
            List<ProductDetailHome> list = new ArrayList<>();
            try {
                JSONArray array = new JSONObject(response).getJSONArray("ProductList");
                String tag = prefs.getLanguage().equals("1") ? "रेंट" : "Rent";
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    list.add(new ProductDetailHome(o.getString("Image_Path"), o.getString("Product_Title"), o.getString("Display_Price"),
                            Integer.parseInt(o.getString("Live_Ad_Id")), tag, o.getString("Display_Unit"), o.getString("is_available"), o.getString("distance")));
                }
            } catch (Exception e) {
                Log.d("Fragment_Product_List", "Error getting list : " + e);
            }
            return list;
        }

        @Override
        public void onPostExecute(List<ProductDetailHome> list) {
            if (getActivity() == null) {
                return;
            }
            products = list;
            recyclerView.setAdapter(new RVHomeProductGridAdapter(getActivity(), products));
            noProductsView.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
