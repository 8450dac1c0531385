/*
 * Fetches the model forms in the current language and lists their names. Tapping a row opens that
 * form's server path in whatever app handles the URL. Names and paths are kept in two parallel
 * lists filled in the same loop, so a row's position indexes both lists.
 */
package igkv.igkvcropdoctor.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.app.MyApplication;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.db_config.config;

/** The model forms (applications a farmer fills in) from the server; a tap opens the form. */
public class ModelFormFragment extends Fragment {
    private static final String URL = config.BASE_URL + "DSSNew/webservices/CropDoctor2.asmx/getModelFormList";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_model_form, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read once here; getParams below sends this captured value.
        final String languageId = new AppPreferences(getActivity()).getLanguageId();
        final List<String> names = new ArrayList<>();
        final List<String> paths = new ArrayList<>();
        // The adapter wraps the names list, so adding to names and calling notifyDataSetChanged is
        // enough to show the new rows.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names);
        ListView listView = view.findViewById(R.id.list_model_form);
        listView.setAdapter(adapter);
        final TextView tvNoRecord = view.findViewById(R.id.tvNoRecord);
        // tvNoRecord is visible while names is empty, and the server message, a parse error or the
        // connection error is written there.
        listView.setEmptyView(tvNoRecord);
        // form_path is relative: a path such as forms/a.pdf becomes BASE_URL followed by
        // forms/a.pdf.
        listView.setOnItemClickListener((parent, row, position, id) ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.BASE_URL + paths.get(position)))));

        StringRequest request = new StringRequest(Request.Method.POST, URL, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response).getJSONObject("ModelFormListResponse");
                // On failure both lists stay empty and the message appears in the empty view.
                if (!jsonObject.getString("Success").equals("1")) {
                    tvNoRecord.setText(jsonObject.getString("Message"));
                    return;
                }
                JSONArray list = jsonObject.getJSONArray("ModelFormList");
                for (int i = 0; i < list.length(); i++) {
                    // Both lists receive one entry per row, which keeps their indexes aligned for
                    // the click handler.
                    names.add(list.getJSONObject(i).getString("form_name"));
                    paths.add(list.getJSONObject(i).getString("form_path"));
                }
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                tvNoRecord.setText(e.toString());
            }
        }, error -> tvNoRecord.setText("सर्वर से संपर्क नहीं हो सका / Could not reach the server")) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("language_id", languageId);
                return params;
            }
        };
        MyApplication.getInstance(getActivity()).addToRequestQueue(request);
    }
}
