/*
 * Fetches the app's post list once, when the view is built, and splits it in two. Rows flagged
 * IsYouTubeVideo "Y" go to the video list, and every other row becomes a news card in a two-column
 * grid. Both shimmer placeholders run until the reply arrives, and a failed request is handed to
 * HideTwoShimmersErrorListener along with both of them. Tapping a news card opens
 * NewsDetailActivity with the News object at the same index, which is kept in newsList.
 */
package igkv.igkvcropdoctor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.facebook.shimmer.ShimmerFrameLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.listeners3.HideTwoShimmersErrorListener;
import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.activities.NewsDetailActivity;
import igkv.igkvcropdoctor.activities.admin.adapter.VideoForYoutubeLisAdapter;
import igkv.igkvcropdoctor.adapter.VideoListAdapter;
import igkv.igkvcropdoctor.app.MyApplication;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.common.DbContract;
import igkv.igkvcropdoctor.db_config.config;
import igkv.igkvcropdoctor.model.Videos;
import igkv.igkvcropdoctor.response_model.get_news_res.News;

/**
 * The published posts of the app's own list: the videos (with their comments) and the news items,
 * each opening its detail screen.
 */
public class VideoViewFragment extends Fragment implements VideoListAdapter.OnButtonClickListener {
    /** The key the YouTube thumbnail views are initialised with. */
    public static final String API_KEY = "igkv-crop-doctor";
    private static final String TAG = "VideoViewFragment";
    /**
     * Holds the non-video posts in the same order as the cards built from them, so a card's
     * position is also its index here.
     */
    private final List<News> newsList = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_view, container, false);
        // Language id "1" selects the Hindi labels.
        boolean hindi = new AppPreferences(getActivity()).getLanguageId().equals("1");
        ((TextView) view.findViewById(R.id.tv_lbl_video)).setText(hindi ? "वीडियो" : "Videos");
        ((TextView) view.findViewById(R.id.tv_lbl_news)).setText(hindi ? "समाचार" : "News");
        final TextView tvNoRecord = view.findViewById(R.id.tvNoRecord);
        final RecyclerView recycler_video_list = view.findViewById(R.id.recycler_video_list);
        recycler_video_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        final RecyclerView recycler_news_list = view.findViewById(R.id.recycler_news_list);
        recycler_news_list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        final ShimmerFrameLayout shimmer_view_videos = view.findViewById(R.id.shimmer_view_videos);
        final ShimmerFrameLayout shimmer_view_news = view.findViewById(R.id.shimmer_view_news);
        shimmer_view_videos.startShimmerAnimation();
        shimmer_view_news.startShimmerAnimation();

        StringRequest request = new StringRequest(Request.Method.POST, config.BASE_URL + "DSSNew/webservices/CropDoctor2.asmx/getNewsList", response -> {
            // A reply that arrives after the fragment is detached is dropped, because getActivity
            // and the views are needed below.
            if (!isAdded()) {
                return;
            }
            shimmer_view_videos.stopShimmerAnimation();
            shimmer_view_videos.setVisibility(View.GONE);
            shimmer_view_news.stopShimmerAnimation();
            shimmer_view_news.setVisibility(View.GONE);
            List<News> videos = new ArrayList<>();
            List<Videos> newsCards = new ArrayList<>();
            // Cleared on each reply so that indexes start again at zero along with the new cards.
            newsList.clear();
            try {
                JSONObject result = new JSONObject(response).getJSONObject("NewsListResponse");
                if (result.getString("Success").equals("1")) {
                    JSONArray rows = result.getJSONArray("NewsList");
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject o = rows.getJSONObject(i);
                        // Every row must carry all nine fields. A missing one stops the parse, and
                        // the posts read before it are still shown.
                        News news = new News(o.getInt("NewsId"), o.getString("NewsHeading"), o.getString("NewsLargeDescription"),
                                o.getString("NewsImage"), o.getString("NewsVideo"), o.getString("IsYouTubeVideo"),
                                o.getString("Comment"), o.getString("CreatedDate"), o.getString("CreatedBy"));
                        // Any value other than "Y" is treated as a news item.
                        if (news.getIsYouTubeVideo().equals("Y")) {
                            videos.add(news);
                        } else {
                            // newsList and newsCards are appended together, so each card's
                            // position equals the newsList index that onClickVideoList uses.
                            newsList.add(news);
                            newsCards.add(new Videos("", news.getNewsHeading(), news.getNewsImage(),
                                    news.getNewsLargeDescription(), news.getCreatedDate(), false));
                        }
                    }
                } else {
                    // On failure only the message is shown, and both lists stay empty.
                    tvNoRecord.setText(result.getString("Message"));
                    tvNoRecord.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                Log.e(TAG, "getNewsList", e);
            }
            // The adapters are set even after a failure or a parse error, so the lists show
            // whatever was parsed.
            recycler_video_list.setAdapter(new VideoForYoutubeLisAdapter(getActivity(), videos));
            recycler_news_list.setAdapter(new VideoListAdapter(getActivity(), newsCards, this, DbContract.NEWS));
        }, new HideTwoShimmersErrorListener(shimmer_view_videos, shimmer_view_news));
        MyApplication.getInstance(getActivity()).addToRequestQueue(request);
        return view;
    }

    @Override
    public void onClickVideoList(int position, Videos model) {
        startActivity(new Intent(getActivity(), NewsDetailActivity.class).putExtra("news_obj", newsList.get(position)));
    }
}
