/*
 * Loads the administration buttons for the signed-in farmer and shows them in a list. It reads the
 * language and user id from AppPreferences and posts farmer_id to getUserActionButtonList through
 * the app's shared Volley queue. The reply's ActionButtonResponse is turned into ButtonsForAction
 * rows plus one action type, and both go to ActionButtonListAdapter. When Success is not "1", the
 * server's Message appears in tvNoRecord and the adapter gets an empty list with type "N".
 */
package igkv.igkvcropdoctor.activities.admin.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.activities.admin.adapter.ActionButtonListAdapter;
import igkv.igkvcropdoctor.activities.admin.model.ButtonsForAction;
import igkv.igkvcropdoctor.app.MyApplication;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.db_config.config;

/**
 * News and video administration: the action buttons and the action type (A, D, P or N) that the
 * server gives the signed-in farmer; a farmer with none gets an empty list.
 */
public class AdminActivity extends AppCompatActivity {
    private static final String TAG = "AdminActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin);
        final AppPreferences appPreferences = new AppPreferences(this);
        // Language id "1" picks the Hindi title, and any other value picks the English one.
        setTitle(appPreferences.getLanguageId().equals("1") ? "समाचार और वीडियो प्रबंधन" : "News and video administration");
        final RecyclerView recyclerView = findViewById(R.id.recycler_action_buttons);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final TextView tvNoRecord = findViewById(R.id.tvNoRecord);

        StringRequest request = new StringRequest(Request.Method.POST, config.BASE_URL + "DSSNew/webservices/CropDoctor2.asmx/getUserActionButtonList", response -> {
            List<ButtonsForAction> buttons = new ArrayList<>();
            // "N" stays the action type when Success is not "1" or when parsing fails before
            // Action_Type is read.
            String actionType = "N";
            try {
                JSONObject result = new JSONObject(response).getJSONObject("ActionButtonResponse");
                if (result.getString("Success").equals("1")) {
                    actionType = result.getString("Action_Type");
                    JSONArray rows = result.getJSONArray("ButtonList");
                    for (int i = 0; i < rows.length(); i++) {
                        // Each row needs an integer Button_Id and a Button_Name. A missing or
                        // wrong key throws JSONException, which ends the loop and keeps the rows
                        // already added.
                        buttons.add(new ButtonsForAction(rows.getJSONObject(i).getInt("Button_Id"), rows.getJSONObject(i).getString("Button_Name")));
                    }
                } else {
                    tvNoRecord.setText(result.getString("Message"));
                    tvNoRecord.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                Log.e(TAG, "getUserActionButtonList", e);
            }
            // This runs after every parsed reply, including after a JSONException, so the list
            // shows whatever was gathered. A network error only logs and never sets an adapter.
            recyclerView.setAdapter(new ActionButtonListAdapter(this, buttons, actionType));
        }, error -> Log.e(TAG, "getUserActionButtonList: " + error)) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the POST body, so the user id is read at send
                // time and sent as the single form field farmer_id.
                return Collections.singletonMap("farmer_id", appPreferences.getUserId());
            }
        };
        // The request runs asynchronously, and the response lambda runs later on the main thread.
        MyApplication.getInstance(this).addToRequestQueue(request);
    }
}
