/*
 * Lists all news and video posts for administration and lets the farmer delete or approve/reject
 * them. onCreate stores the access extra and calls getNewsList, which posts to
 * getNewsListForAction and builds a fresh VideoAndNewsListForActionAdapter with this activity as
 * its click listener. Delete and publish clicks go through the Retrofit API from AllApiActivity.
 * Both share updateCallback, which shows the server's message and calls getNewsList again, so
 * after each change the list is reloaded from the server.
 */
package igkv.igkvcropdoctor.activities.admin.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.activities.admin.adapter.VideoAndNewsListForActionAdapter;
import igkv.igkvcropdoctor.activities.admin.model.VideosAndNews;
import igkv.igkvcropdoctor.activities.admin.model.delete_news_res.DeleteNewsRes;
import igkv.igkvcropdoctor.app.MyApplication;
import igkv.igkvcropdoctor.common.AllApiActivity;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.db_config.config;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All news items and video posts, published or waiting, with delete and approve/reject as the
 * farmer's action type (extra "User_Action_Access": A, D, P or N) allows.
 */
public class EditDeleteAndApprovalNewsActivity extends AppCompatActivity implements VideoAndNewsListForActionAdapter.OnButtonClickListener {
    private static final String TAG = "EditDeleteAndApproval";
    private RecyclerView recyclerView;
    private TextView tvNoRecord;
    /**
     * Comes straight from the intent extra, so it is null when the extra is absent. It is handed
     * unchanged to every adapter built by getNewsList.
     */
    private String userActionAccess;

    /**
     * This one callback serves both deleteNews and updateNewsPublishStatus, so both actions end
     * the same way.
     */
    private final Callback<DeleteNewsRes> updateCallback = new Callback<DeleteNewsRes>() {
        @Override
        public void onResponse(Call<DeleteNewsRes> call, Response<DeleteNewsRes> response) {
            // The body is null for an unsuccessful HTTP status or an empty reply. The checks only
            // guard the toast, because the reload below runs either way.
            if (response.body() != null && response.body().getNewsUpdateResponse() != null) {
                Toast.makeText(EditDeleteAndApprovalNewsActivity.this, response.body().getNewsUpdateResponse().getMessage(), Toast.LENGTH_LONG).show();
            }
            // Reloading even without a readable body makes the screen show the server's state
            // instead of guessing the result.
            getNewsList();
        }

        @Override
        public void onFailure(Call<DeleteNewsRes> call, Throwable t) {
            // A failed call does not reload, so the list keeps its previous rows.
            Toast.makeText(EditDeleteAndApprovalNewsActivity.this, "Sorry something went wrong", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_delete_approval_news);
        setTitle(new AppPreferences(this).getLanguageId().equals("1") ? "समाचार और वीडियो" : "News and videos");
        // This must be set before getNewsList, because the adapter built in its response reads it.
        userActionAccess = getIntent().getStringExtra("User_Action_Access");
        recyclerView = findViewById(R.id.recycler_news_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tvNoRecord = findViewById(R.id.tvNoRecord);
        getNewsList();
    }

    private void getNewsList() {
        // The request overrides no getParams, so it sends no form fields and the list does not
        // depend on the signed-in farmer.
        StringRequest request = new StringRequest(Request.Method.POST, config.BASE_URL + "DSSNew/webservices/CropDoctor2.asmx/getNewsListForAction", response -> {
            List<VideosAndNews> list = new ArrayList<>();
            try {
                JSONObject result = new JSONObject(response).getJSONObject("NewsListResponse");
                if (result.getString("Success").equals("1")) {
                    JSONArray rows = result.getJSONArray("NewsList");
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject o = rows.getJSONObject(i);
                        // Every row must carry all eleven keys. The "Comment" value fills the
                        // commentCount slot. One missing key throws JSONException and drops that
                        // row and all later ones.
                        list.add(new VideosAndNews(o.getString("NewsId"), o.getString("NewsHeading"), o.getString("NewsLargeDescription"),
                                o.getString("NewsImage"), o.getString("NewsVideo"), o.getString("IsYouTubeVideo"), o.getString("Is_Publish"),
                                o.getString("PublishStatus"), o.getString("Comment"), o.getString("CreatedDate"), o.getString("CreatedBy")));
                    }
                    // Hides the no-record text that an earlier load may have shown.
                    tvNoRecord.setVisibility(View.GONE);
                } else {
                    tvNoRecord.setText(result.getString("Message"));
                    tvNoRecord.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                Log.e(TAG, "getNewsListForAction", e);
            }
            // Each load replaces the adapter with a new one, including after a parse error. A
            // network error only logs, so the old list stays.
            recyclerView.setAdapter(new VideoAndNewsListForActionAdapter(this, list, userActionAccess, this));
        }, error -> Log.e(TAG, "getNewsListForAction: " + error));
        MyApplication.getInstance(this).addToRequestQueue(request);
    }

    @Override
    public void onClickDeleteRowItem(VideosAndNews videos) {
        // Only the news id is sent, and the reply goes to updateCallback, which reloads the list.
        AllApiActivity.getInstance().getApi().deleteNews(videos.getNewsId()).enqueue(updateCallback);
    }

    @Override
    public void onClickApprovedRejectRowItem(VideosAndNews videos) {
        // Toggles publishing: Is_Publish "N" sends "Y" (approve), and any other value sends "N".
        // For example, a published item with "Y" is sent "N".
        AllApiActivity.getInstance().getApi().updateNewsPublishStatus(videos.getNewsId(), videos.getIs_Publish().equals("N") ? "Y" : "N").enqueue(updateCallback);
    }
}
