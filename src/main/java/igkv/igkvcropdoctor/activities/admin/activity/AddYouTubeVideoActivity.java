/*
 * Lists the channel's videos fetched from the server and lets a user open one or map it onto the
 * app's own video list. Both server calls go through post, which queues a Volley form POST to the
 * service method named in the call; replies arrive as raw strings that each listener parses. A tap
 * on a row opens DetailsActivity with the Videos object. The map action sends the video's id,
 * title and description with the user id, then shows the server's message.
 */
package igkv.igkvcropdoctor.activities.admin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.activities.admin.adapter.VideoListForMapOurDatabaseAdapter;
import igkv.igkvcropdoctor.app.MyApplication;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.db_config.config;
import igkv.igkvcropdoctor.model.Videos;
import igkv.igkvcropdoctor.youtube_video.DetailsActivity;

/** The university's YouTube channel videos; "map to our server" adds a video to the app's own list. */
public class AddYouTubeVideoActivity extends AppCompatActivity implements VideoListForMapOurDatabaseAdapter.OnButtonClickListener {
    private static final String TAG = "AddYouTubeVideoActivity";
    /**
     * Method names are appended to this base, e.g. URL + "mapYouTubeVideo".
     */
    private static final String URL = config.BASE_URL + "DSSNew/webservices/CropDoctor2.asmx/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_youtube_video);
        setTitle(new AppPreferences(this).getLanguageId().equals("1") ? "यूट्यूब वीडियो जोड़ें" : "Add YouTube video");
        final RecyclerView recyclerView = findViewById(R.id.recycler_video_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final TextView tvNoRecord = findViewById(R.id.tvNoRecord);
        // Volley delivers the reply on the main thread, so the views captured here can be updated
        // directly; on a network error only a log line is written and no adapter is set.
        post("getYouTubeChannelVideoList", new HashMap<>(), response -> {
            List<Videos> videos = new ArrayList<>();
            try {
                JSONObject result = new JSONObject(response).getJSONObject("YouTubeVideoListResponse");
                // A Success other than "1" shows the server's message in tvNoRecord instead of
                // rows.
                if (result.getString("Success").equals("1")) {
                    JSONArray rows = result.getJSONArray("VideoList");
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject o = rows.getJSONObject(i);
                        videos.add(new Videos(o.getString("VideoId"), o.getString("Title"), o.getString("Thumbnail"),
                                o.getString("Description"), o.getString("PublishedAt"), o.getString("IsPlayList").equals("Y")));
                    }
                } else {
                    tvNoRecord.setText(result.getString("Message"));
                    tvNoRecord.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                // On a parse error the rows read so far are kept and still shown.
                Log.e(TAG, "getYouTubeChannelVideoList", e);
            }
            // The adapter is set after every parsed or failed reply, even with an empty list.
            recyclerView.setAdapter(new VideoListForMapOurDatabaseAdapter(this, videos, this, false));
        });
    }

    /**
     * Overrides getParams so Volley sends params as a form-encoded body; an empty map sends no
     * fields.
     */
    private void post(final String method, final Map<String, String> params, Response.Listener<String> listener) {
        MyApplication.getInstance(this).addToRequestQueue(new StringRequest(Request.Method.POST, URL + method, listener,
                error -> Log.e(TAG, method + ": " + error)) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        });
    }

    @Override
    public void onClickVideoList(int pos, Videos videos) {
        startActivity(new Intent(this, DetailsActivity.class).putExtra("model_obj", videos));
    }

    @Override
    public void onClickMapDataBase(Videos videos) {
        Map<String, String> params = new HashMap<>();
        params.put("farmer_id", new AppPreferences(this).getUserId());
        params.put("video_id", videos.getVideoPath());
        params.put("title", videos.getVideoTitle());
        params.put("description", videos.getVideoDescription());
        post("mapYouTubeVideo", params, response -> {
            try {
                // Shows the server's Message whatever its Success value; a reply that is not in
                // this JSON shape is only logged.
                Toast.makeText(this, new JSONObject(response).getJSONObject("MapVideoResponse").getString("Message"), Toast.LENGTH_LONG).show();
            } catch (JSONException e) {
                Log.e(TAG, "mapYouTubeVideo", e);
            }
        });
    }
}
