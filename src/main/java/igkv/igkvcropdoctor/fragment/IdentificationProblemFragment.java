/*
 * Loads every crop group from the Crop Doctor web service and saves each group in the local
 * database under the current language. It then asks for each group's crops and gathers them all in
 * one three-column grid. The requests are chained: getCropGroups issues one getCropList call per
 * group, and each reply appends its crops to the shared crops list and refreshes the adapter.
 * Every call goes through post, which adds the language id and, when one is given, a crop group
 * id.
 */
package igkv.igkvcropdoctor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.activities.crop_variety_related.adapter.CropListAdapter;
import igkv.igkvcropdoctor.app.MyApplication;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.common.NetworkCheckActivity;
import igkv.igkvcropdoctor.db_config.DB_DatabaseHandler;
import igkv.igkvcropdoctor.db_config.config;
import igkv.igkvcropdoctor.model.DB_CD__Crop;
import igkv.igkvcropdoctor.model.DB_CD__Crop_Group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The crops of every crop group, for the farmer to pick the one whose problem is to be
 * identified (opens CD_Crop_Problem_Type). The groups are kept in the local database for the
 * problem screens' header.
 */
public class IdentificationProblemFragment extends Fragment {
    private static final String URL = config.BASE_URL + "DSSNew/webservices/CropDoctor2.asmx/";
    /**
     * Backs the adapter directly. Several replies fill it, so the crops appear group by group in
     * the order the replies arrive.
     */
    private final List<DB_CD__Crop> crops = new ArrayList<>();
    private CropListAdapter adapter;
    private TextView noRecordText;
    /**
     * Read once in onCreateView and sent with every request. It is also parsed as the database
     * language number, so it must be numeric.
     */
    private String languageId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crop_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_crops_list);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        noRecordText = view.findViewById(R.id.tvNoRecord);
        adapter = new CropListAdapter(getActivity(), crops, 3);
        recyclerView.setAdapter(adapter);
        languageId = new AppPreferences(getContext()).getLanguageId();
        // Without a network nothing is requested and the grid stays empty; there is no retry.
        if (NetworkCheckActivity.isNetworkAvailable(getContext())) {
            getCropGroups();
        } else {
            Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    private void getCropGroups() {
        // Cleared before the group request so that building the view again does not add the crops
        // a second time.
        crops.clear();
        // Passing an empty crop group id leaves crop_group_id out of the parameters.
        post("getCropGroupList", "", response -> {
            JSONObject res = new JSONObject(response).getJSONObject("CropGroupListResponse");
            // If the group list fails, the server's message is shown and no crops are requested.
            if (!res.getString("Success").equals("1")) {
                noRecordText.setText(res.getString("Message"));
                noRecordText.setVisibility(View.VISIBLE);
                return;
            }
            DB_DatabaseHandler db = new DB_DatabaseHandler(getContext());
            JSONArray groups = res.getJSONArray("CropGroupList");
            for (int i = 0; i < groups.length(); i++) {
                JSONObject g = groups.getJSONObject(i);
                db.AddCropGroup(Integer.parseInt(languageId), new DB_CD__Crop_Group(g.getInt("crop_group_id"), g.getString("name"),
                        g.getString("image_path")));
                // The id is sent as a string and parsed back to an int when each crop row is
                // built.
                getCrops(g.getString("crop_group_id"));
            }
        });
    }

    private void getCrops(final String cropGroupId) {
        post("getCropList", cropGroupId, response -> {
            JSONObject res = new JSONObject(response).getJSONObject("CropListResponse");
            // A group whose reply reports failure is skipped without notice, and the other groups
            // still fill the grid.
            if (res.getString("Success").equals("1")) {
                JSONArray list = res.getJSONArray("CropList");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject c = list.getJSONObject(i);
                    crops.add(new DB_CD__Crop(c.getInt("crop_id"), Integer.parseInt(cropGroupId), c.getString("name"),
                            c.getString("image_path")));
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private interface JsonListener {
        void onResponse(String response) throws JSONException;
    }

    private void post(String method, final String cropGroupId, final JsonListener listener) {
        StringRequest request = new StringRequest(Request.Method.POST, URL + method, response -> {
            try {
                // Replies for a fragment that is no longer attached are ignored, so the listeners
                // never touch the views of a closed screen.
                if (isAdded()) {
                    listener.onResponse(response);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> Toast.makeText(getContext(), String.valueOf(error.getMessage()), Toast.LENGTH_SHORT).show()) {
            @Override
            public Map<String, String> getParams() {
                // Built when Volley sends the request, using the languageId value held at that
                // moment.
                Map<String, String> params = new HashMap<>();
                params.put("language_id", languageId);
                if (!cropGroupId.isEmpty()) {
                    params.put("crop_group_id", cropGroupId);
                }
                return params;
            }
        };
        MyApplication.getInstance(getContext()).addToRequestQueue(request);
    }
}
