/*
 * Shows a list of products for sale from the web service's ProductList call, in the mode given by
 * the show_key argument. onCreateView reads the mode and starts LoadProductListTask at once,
 * except in filter mode. In filter mode CategoryTask first fills the spinner, and the spinner's
 * selection callback stores the chosen category in the preferences and then starts the load. Both
 * tasks read language, location and the filter category from the shared prefs object. Each
 * finished load replaces the RecyclerView's adapter and shows or hides the empty-list text.
 */
package igkv.ehaat.Fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import igkv.customhiring.Model.SpinnerModel;
import igkv.ehaat.Adapter.RVProductListAdapter;
import igkv.ehaat.Model.ProductBasicDetails;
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
 * The product list: show_key "111" all products for sale, "10" the discounted ones, "filter" those
 * of the category chosen in the filter (kept in the preferences).
 */
public class Fragment_Product_List extends Fragment {
    /**
     * Service method names are appended to this, as in serviceUrl + "/ProductList".
     */
    public String serviceUrl = Constants.WEB_SERVICE_URL + "MasterService.asmx";
    public AppPreferences prefs;
    /**
     * Used whenever the arguments are missing or hold no show_key.
     */
    public String showKey = "111";
    public List<ProductBasicDetails> products = new ArrayList<>();
    /**
     * Index i matches spinner position i, with the "all" entry at 0, so the listener can look up
     * the chosen id by position.
     */
    public List<SpinnerModel> categories = new ArrayList<>();
    public RecyclerView recyclerView;
    public TextView noProductsText;
    public Spinner categorySpinner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_list, container, false);
        prefs = new AppPreferences(getActivity());
        if (getArguments() != null && getArguments().getString("show_key") != null) {
            showKey = getArguments().getString("show_key");
        }
        // A language value of "1" selects the Hindi strings here and in both tasks.
        boolean hindi = prefs.getLanguage().equals("1");
        // Only "10" gets the discounted title; "111" and "filter" both get the all-products title.
        getActivity().setTitle(showKey.equals("10") ? (hindi ? "डिस्काउंट वाले सामग्री" : "Discounted Products")
                : (hindi ? "सभी सामग्री" : "All Products"));
        recyclerView = view.findViewById(R.id.recyclerProducts);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        noProductsText = view.findViewById(R.id.tvNoProducts);
        categorySpinner = view.findViewById(R.id.spnrFilterCategory);
        // In filter mode nothing loads here; the first load comes from the spinner's selection
        // callback.
        if (showKey.equals("filter")) {
            categorySpinner.setVisibility(View.VISIBLE);
            new CategoryTask().execute();
        } else {
            new LoadProductListTask().execute();
        }
        return view;
    }

    /** Fills the filter's categories ("all" first) and selects the stored one. */
    public class CategoryTask extends AsyncTask<Object, Object, String> {
        @Override
        public String doInBackground(Object... objects) {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("AppNameId", "1002"));
            params.add(new BasicNameValuePair("language_id", prefs.getLanguage()));
            return new JSonParser().makeServiceCall(serviceUrl + "/GetCategoryList", JSonParser.POST, params);
        }

        @Override
        public void onPostExecute(String response) {
            categories.clear();
            // The "all" entry carries id "0", the same value that getFilterCategoryId returns when
            // nothing is stored.
            categories.add(new SpinnerModel(prefs.getLanguage().equals("1") ? "सभी वर्ग" : "All categories", "0"));
            // Stays 0, the "all" entry, when no category matches the stored id or the response
            // cannot be parsed.
            int selected = 0;
            try {
                JSONArray array = new JSONObject(response).getJSONArray("CategoryList");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    categories.add(new SpinnerModel(object.getString("name"), object.getString("ad_category_id")));
                    // The shift by one skips the "all" entry: if the stored id matches the element
                    // at i = 2, spinner position 3 is selected.
                    if (object.getString("ad_category_id").equals("" + prefs.getFilterCategoryId())) {
                        selected = i + 1;
                    }
                }
            } catch (Exception e) {
                // After an error the spinner still gets "all" plus any categories added before it.
                Log.e("Fragment_Product_List", "categories: " + e.getMessage());
            }
            categorySpinner.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.spinner_layout, categories));
            categorySpinner.setSelection(selected);
            // A Spinner reports its current selection once after layout, so this listener runs
            // without a tap and starts the first filtered load.
            categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The id must be saved before the load starts, because LoadProductListTask
                    // reads the category from the preferences and not from the spinner.
                    prefs.setFilterCategoryId(Integer.parseInt(categories.get(position).getValue()));
                    new LoadProductListTask().execute();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    /**
     * Builds the list on the background thread and returns an empty or partial list instead of
     * throwing, so onPostExecute always gets a list.
     */
    public class LoadProductListTask extends AsyncTask<Object, Object, List<ProductBasicDetails>> {
        @Override
        public List<ProductBasicDetails> doInBackground(Object... objects) {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("For_Sale_or_Rent", "S"));
            params.add(new BasicNameValuePair("language_id", prefs.getLanguage()));
            params.add(new BasicNameValuePair("lattitute", prefs.getLattitude()));
            params.add(new BasicNameValuePair("longitute", prefs.getLongitude()));
            params.add(new BasicNameValuePair("show_key", showKey));
            // Sends the stored category only in filter mode; the other modes send "0".
            params.add(new BasicNameValuePair("Category_Id", showKey.equals("filter") ? "" + prefs.getFilterCategoryId() : "0"));
            String response = new JSonParser().makeServiceCall(serviceUrl + "/ProductList", JSonParser.POST, params);
            List<ProductBasicDetails> list = new ArrayList<>();
            boolean hindi = prefs.getLanguage().equals("1");
            try {
                JSONArray array = new JSONObject(response).getJSONArray("ProductList");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    // "Y" maps to negotiable text and any other value maps to fixed text, both in
                    // the current language.
                    String negotiable = o.getString("Negotiable_YN").equals("Y") ? (hindi ? "मोलभाव योग्य" : "Negotiable")
                            : (hindi ? "निश्चित" : "Fixed");
                    // The order must match the model's thirteen String parameters, since swapped
                    // arguments would still compile. The sale label is fixed because the request
                    // asks only for "S".
                    list.add(new ProductBasicDetails(o.getString("Live_Ad_Id"), o.getString("Product_Title"),
                            o.getString("Product_Description"), o.getString("category"), o.getString("Display_Price"),
                            o.getString("Display_Unit"), negotiable, hindi ? "सेल" : "Sale", o.getString("is_available"),
                            o.getString("distance"), o.getString("District_Name"), o.getString("BLock_Name"),
                            o.getString("Image_Path")));
                }
            } catch (Exception e) {
                // A row that fails stops the loop; rows parsed before it are kept and returned.
                Log.e("Fragment_Product_List", "list: " + e.getMessage());
            }
            return list;
        }

        @Override
        public void onPostExecute(List<ProductBasicDetails> list) {
            // Skips all UI work if the fragment left its activity while the request ran.
            if (getActivity() == null) {
                return;
            }
            products = list;
            // A new adapter is set on every load, including each category change.
            recyclerView.setAdapter(new RVProductListAdapter(getActivity(), products));
            noProductsText.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
