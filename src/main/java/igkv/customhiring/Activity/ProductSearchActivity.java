package igkv.customhiring.Activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import igkv.customhiring.Adapter.RVSearchProductAdapter;
import igkv.customhiring.Model.ProductSearch;
import igkv.customhiring.R;
import igkv.customhiring.Utils.AppPreferences;
import igkv.customhiring.Utils.Constants;
import igkv.customhiring.Utils.JSonParser;

/** Finds machines for rent by the words of their search tag, as they are typed. */
public class ProductSearchActivity extends AppCompatActivity {
    public AppPreferences prefs;
    public boolean hindi;
    public EditText searchEdit;
    public RecyclerView recyclerView;
    public TextView notFoundView;
    public RVSearchProductAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ch_activity_product_search);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        prefs = new AppPreferences(this);
        hindi = prefs.getLanguage().equals("1");
        setTitle(hindi ? "सामग्री खोजें" : "Search");
        searchEdit = findViewById(R.id.etSearch);
        notFoundView = findViewById(R.id.tvNotFound);
        recyclerView = findViewById(R.id.recyclerSearch);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (hindi) {
            searchEdit.setHint("सामग्री का नाम");
        }
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (adapter != null) {
                    adapter.filter(s.toString());
                }
            }
        });
        new SearchListTask().execute();
    }

    public void setTextForNotFound(String text) {
        notFoundView.setText(hindi ? "\"" + text + "\" नहीं मिला" : "Nothing found for \"" + text + "\"");
    }

    public void orderEmpty() {
        notFoundView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    public void orderAvaiable() {
        notFoundView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public class SearchListTask extends AsyncTask<String, Void, List<ProductSearch>> {
        @Override
        public List<ProductSearch> doInBackground(String... strings) {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("For_Sale_or_Rent", "R"));
            params.add(new BasicNameValuePair("language_id", prefs.getLanguage()));
            params.add(new BasicNameValuePair("lattitute", prefs.getLattitude()));
            params.add(new BasicNameValuePair("longitute", prefs.getLongitude()));
            String response = new JSonParser().makeServiceCall(Constants.WEB_SERVICE_URL + "/ProductListNamePrice", JSonParser.POST, params);
            List<ProductSearch> list = new ArrayList<>();
            try {
                JSONArray array = new JSONObject(response).getJSONArray("ProductList");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    list.add(new ProductSearch(o.getString("Live_Ad_Id"), o.getString("Product_Title"), o.getString("Image_Path"),
                            o.getString("Product_Description"), o.getString("Ad_Category_Id"), o.getString("For_Sale_or_Rent"),
                            o.getString("Search_Tag"), o.getString("distance")));
                }
            } catch (Exception e) {
                Log.d("ProductSearchActivity", "Error getting list : " + e);
            }
            return list;
        }

        @Override
        public void onPostExecute(List<ProductSearch> list) {
            adapter = new RVSearchProductAdapter(ProductSearchActivity.this, list);
            recyclerView.setAdapter(adapter);
            adapter.filter(searchEdit.getText().toString());
        }
    }
}
