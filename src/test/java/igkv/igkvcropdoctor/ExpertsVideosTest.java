/*
 * Exercises the expert and video screens against the StubServer with user id "1". It covers the
 * expert list filtered by district and appointment booking in AskExpertActivity, the video and
 * news lists of VideoViewFragment and the detail activities they open, the comment dialog's load,
 * post and error paths, and the theme chosen from MainActivity's menu. The static helpers count
 * and row read a list's size and a laid-out row, and the tests poll with them until asynchronous
 * answers fill the lists. One test removes a row from the server's News table and then puts it
 * back at the same index.
 */
package igkv.igkvcropdoctor;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.shape.MaterialShapeDrawable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.admin.listeners.AddCommentCallback;
import igkv.igkvcropdoctor.activities.AskExpertActivity;
import igkv.igkvcropdoctor.activities.admin.adapter.VideoForYoutubeLisAdapter;
import igkv.igkvcropdoctor.activities.MainActivity;
import igkv.igkvcropdoctor.activities.NewsDetailActivity;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.fragment.VideoViewFragment;
import igkv.igkvcropdoctor.youtube_video.DetailsActivity;
import igkv.stub.StubServer;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExpertsVideosTest {
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Before
    public void signIn() {
        new AppPreferences(RuntimeEnvironment.getApplication()).setUserId("1");
    }

    /**
     * Returns -1 while no adapter is set, so a wait can tell a list that has not loaded yet from
     * an empty one (0). The appointment wait relies on this with >= 0.
     */
    static int count(View root, int id) {
        RecyclerView list = root.findViewById(id);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    static View row(View root, int id, int position) {
        return row((RecyclerView) root.findViewById(id), position);
    }

    /**
     * A RecyclerView creates view holders only once it is laid out, so it is measured with zero
     * unspecified specs and laid out at 1000 by 3000 px before the lookup. A position outside that
     * height has no holder, and reading itemView then throws a NullPointerException.
     */
    static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void expertsByDistrictAndBooking() {
        AskExpertActivity activity = Robolectric.buildActivity(AskExpertActivity.class).setup().get();
        View root = activity.findViewById(R.id.content_frame);
        Wait.until("experts and appointments", () -> count(root, R.id.recycler_expert_list) == 3 && count(root, R.id.recycler_appointment_list) >= 0);
        // There are eight district entries. Selecting position 4 narrows the expert list to the
        // single expert the wait calls Bastar's.
        Wait.until("districts", () -> ((Spinner) root.findViewById(R.id.spinner_district)).getCount() == 8);
        ((Spinner) root.findViewById(R.id.spinner_district)).setSelection(4);
        Wait.until("Bastar's experts", () -> count(root, R.id.recycler_expert_list) == 1);
        assertEquals("डॉ. राजेश नेताम", ((TextView) row(root, R.id.recycler_expert_list, 0).findViewById(R.id.expert_name)).getText().toString());

        // The count before booking is the index the new appointment is expected to take, as the
        // last row.
        int before = count(root, R.id.recycler_appointment_list);
        row(root, R.id.recycler_expert_list, 0).findViewById(R.id.btn_book_appointment).performClick();
        // The book button opens an AlertDialog; its positive button submits the typed problem.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_problem)).setText("धान की पत्तियाँ पीली हो रही हैं");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until("the booked appointment", () -> count(root, R.id.recycler_appointment_list) == before + 1);
        View booked = row(root, R.id.recycler_appointment_list, before);
        assertEquals("डॉ. राजेश नेताम", ((TextView) booked.findViewById(R.id.expert_name)).getText().toString());
        assertEquals("धान की पत्तियाँ पीली हो रही हैं", ((TextView) booked.findViewById(R.id.tv_message)).getText().toString());
    }

    /**
     * Hosts VideoViewFragment in a bare FragmentActivity. commitNow attaches it synchronously, so
     * its views can be found at once, and both lists must be non-empty before the page is
     * returned.
     */
    private static View videoPage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new VideoViewFragment()).commitNow();
        View root = host.findViewById(android.R.id.content);
        Wait.until("videos and news", () -> count(root, R.id.recycler_video_list) > 0 && count(root, R.id.recycler_news_list) > 0);
        return root;
    }

    @Test
    public void videosAndNewsOpenTheirDetail() {
        View root = videoPage();
        View video = row(root, R.id.recycler_video_list, 0);
        assertEquals("धान में कीट नियंत्रण", ((TextView) video.findViewById(R.id.tv_title)).getText().toString());
        video.findViewById(R.id.video_thumbnail_image_view).performClick();
        // The start is read from the application's shadow, which records activity starts from any
        // context.
        Intent toVideo = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Building DetailsActivity from the captured intent checks that the title reaches it
        // through the intent.
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, toVideo).setup().get();
        assertEquals("धान में कीट नियंत्रण", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        // The thumbnail loads asynchronously, so the test waits for its drawable.
        Wait.until("the thumbnail", () -> ((ImageView) details.findViewById(R.id.video_thumbnail_image_view)).getDrawable() != null);

        row(root, R.id.recycler_news_list, 0).performClick();
        Intent toNews = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NewsDetailActivity news = Robolectric.buildActivity(NewsDetailActivity.class, toNews).setup().get();
        assertEquals("खरीफ बीज वितरण शुरू", ((TextView) news.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void commentsReadAndPost() {
        View root = videoPage();
        row(root, R.id.recycler_video_list, 0).findViewById(R.id.image_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's views live in its own window, so lists are looked up from its decor view,
        // not from the page root.
        Wait.until("the comments", () -> count(dialog.getWindow().getDecorView(), R.id.recycler_comment_list) > 0);
        // read is the count before posting; the new comment is expected at that index, at the end
        // of the list.
        int read = count(dialog.getWindow().getDecorView(), R.id.recycler_comment_list);
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("नमस्ते, धन्यवाद");
        // The phone's clock has run for more than the one-second tap guard since it started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        dialog.findViewById(R.id.actv_send_comment).performClick();
        Wait.until("the posted comment", () -> count(dialog.getWindow().getDecorView(), R.id.recycler_comment_list) == read + 1);
        assertEquals("Commented successfully", ShadowToast.getTextOfLatestToast());
        View posted = row(dialog.getWindow().getDecorView(), R.id.recycler_comment_list, read);
        assertEquals("नमस्ते, धन्यवाद", ((TextView) posted.findViewById(R.id.tv_comment)).getText().toString());
        // The name shown is the server's name for user "1", set in signIn.
        assertEquals("रमेश साहू", ((TextView) posted.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void commentRepliesWithAnErrorStatusCloseTheirProgress() {
        View root = videoPage();
        View second = row(root, R.id.recycler_video_list, 1);
        // table returns the server's row list itself, so removing row 1 changes what the second
        // video's comment request finds. The row is put back at index 1 right after the failed
        // load.
        List<Map<String, Object>> news = StubServer.start().table("News");
        Map<String, Object> removed = news.remove(1);
        second.findViewById(R.id.image_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A failed load must still hide the shimmer placeholder; View.GONE shows that the load has
        // finished.
        Wait.until("the failed load", () -> dialog.findViewById(R.id.shimmer_view_comments).getVisibility() == View.GONE);
        news.add(1, removed);

        VideoForYoutubeLisAdapter adapter = (VideoForYoutubeLisAdapter) ((RecyclerView) root.findViewById(R.id.recycler_video_list)).getAdapter();
        ProgressDialog progress = new ProgressDialog(root.getContext());
        progress.show();
        // The callback is called directly with a 500 response and a null call, so no network is
        // involved. It must dismiss the progress dialog it was given and show the generic error
        // toast.
        new AddCommentCallback(adapter, progress, null).onResponse(null, Response.error(500, ResponseBody.create(null, "")));
        assertFalse(progress.isShowing());
        assertEquals("Sorry Something went wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chosenThemeIsKeptAndApplied() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The theme menu opens a dialog whose content's first child is the list of themes; row 1
        // stores theme style "2".
        shadowOf(main).clickMenuItem(R.id.action_theme);
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        row((RecyclerView) content.getChildAt(0), 1).performClick();
        assertEquals("2", new AppPreferences(main).getThemeStyle());
        // A fresh MainActivity reads the stored style, so the colours checked below show that the
        // theme is applied when a screen is created.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0xFF1565C0, ((ColorDrawable) again.findViewById(R.id.toolbar).getBackground()).getColor());
        assertEquals(0xFF0D47A1, ((MaterialShapeDrawable) again.findViewById(R.id.dashboard_tabs).getBackground()).getFillColor().getDefaultColor());
    }
}
