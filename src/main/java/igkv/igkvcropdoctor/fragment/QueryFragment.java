/*
 * Lets the farmer send a question to the experts and lists the farmer's earlier questions with
 * their answers. Both actions go through post, which sends the farmer and language ids and, for a
 * new question, its text. After a successful send, getQueryList runs again so the new question
 * appears. The list is a SimpleAdapter over queries, with one map per question.
 */
package igkv.igkvcropdoctor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.app.MyApplication;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.db_config.config;

/** The farmer's questions to the experts: ask one, and see the earlier ones with their answers. */
public class QueryFragment extends Fragment {
    private static final String URL = config.BASE_URL + "DSSNew/webservices/CropDoctor2.asmx/";
    /**
     * Each map has the keys "query" and "answer", which the adapter shows as the two text lines of
     * a row.
     */
    private final ArrayList<Map<String, String>> queries = new ArrayList<>();
    private AppPreferences appPreferences;
    private SimpleAdapter adapter;
    private EditText et_query;
    private TextView tvNoRecord;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_query, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appPreferences = new AppPreferences(getActivity());
        et_query = view.findViewById(R.id.et_query);
        tvNoRecord = view.findViewById(R.id.tvNoRecord);
        adapter = new SimpleAdapter(getActivity(), queries, android.R.layout.simple_list_item_2,
                new String[]{"query", "answer"}, new int[]{android.R.id.text1, android.R.id.text2});
        ListView listView = view.findViewById(R.id.list_query);
        listView.setAdapter(adapter);
        // tvNoRecord appears whenever queries is empty, showing the server's message or a parse
        // error.
        listView.setEmptyView(tvNoRecord);
        view.findViewById(R.id.btn_send_query).setOnClickListener(v -> sendQuery());
        getQueryList();
    }

    private void sendQuery() {
        final String query = et_query.getText().toString().trim();
        // Blank or whitespace-only text sends nothing and puts the cursor back in the field.
        if (query.isEmpty()) {
            et_query.requestFocus();
            return;
        }
        post("saveFarmerQuery", query, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response).getJSONObject("SaveFarmerQueryResponse");
                // The server's message is shown whether the save succeeded or not. The field is
                // cleared only on Success "1", so a question that failed can be sent again.
                Toast.makeText(getActivity(), jsonObject.getString("Message"), Toast.LENGTH_LONG).show();
                if (jsonObject.getString("Success").equals("1")) {
                    et_query.setText("");
                    getQueryList();
                }
            } catch (JSONException e) {
                Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void getQueryList() {
        post("getFarmerQueryList", null, response -> {
            // Cleared before parsing, so a reply that cannot be parsed leaves an empty list
            // instead of the old rows.
            queries.clear();
            try {
                JSONObject jsonObject = new JSONObject(response).getJSONObject("QueryListResponse");
                // Written even on success, but it can only be seen when the list is empty.
                tvNoRecord.setText(jsonObject.getString("Message"));
                // optJSONArray gives null when QueryList is absent, and the loop condition treats
                // that as no rows.
                JSONArray list = jsonObject.optJSONArray("QueryList");
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject row = list.getJSONObject(i);
                    Map<String, String> item = new HashMap<>();
                    // For example, query_date D and query Q are shown as "D: Q".
                    item.put("query", row.getString("query_date") + ": " + row.getString("query"));
                    // An empty answer means no expert has replied yet, so a waiting note is shown
                    // in its place.
                    item.put("answer", row.getString("answer").isEmpty() ? "उत्तर की प्रतीक्षा है / Awaiting the expert's answer" : row.getString("answer"));
                    queries.add(item);
                }
            } catch (JSONException e) {
                tvNoRecord.setText(e.toString());
            }
            // Runs after every reply, including a failed parse, so the list view always matches
            // queries.
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * A null query leaves the query parameter out; this is what separates the list request from
     * the save.
     */
    private void post(String method, final String query, Response.Listener<String> listener) {
        StringRequest request = new StringRequest(Request.Method.POST, URL + method, listener,
                error -> Toast.makeText(getActivity(), "सर्वर से संपर्क नहीं हो सका / Could not reach the server", Toast.LENGTH_LONG).show()) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The ids are read from preferences when Volley builds the request body.
                params.put("farmer_id", appPreferences.getFarmerId());
                params.put("language_id", appPreferences.getLanguageId());
                if (query != null) {
                    params.put("query", query);
                }
                return params;
            }
        };
        MyApplication.getInstance(getActivity()).addToRequestQueue(request);
    }
}
