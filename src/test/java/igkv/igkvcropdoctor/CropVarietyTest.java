/*
 * Robolectric tests of the crop variety section, reached from MainActivity's crop variety menu
 * item and fed by the stub server. They cover browsing crop groups, crops, varieties and variety
 * details, and package-of-practice lists with their detail, video and audio dialogs. They also
 * cover the add-variety-detail form, the audio player, and list listeners given malformed replies.
 * open starts the section the way the menu does, and current reads whichever fragment now fills
 * frameContainer. shownList and grid wait until that fragment's list has the expected number of
 * items, both in its adapter and as laid-out children. Only then are rows clicked or read by
 * position.
 */
package igkv.igkvcropdoctor;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.SeekBar;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import app.callevio.CalleVioListResponseListener;
import app.callevio.CropGroupResponseListener;
import app.callevio.CropListResponseListener;
import igkv.igkvcropdoctor.activities.MainActivity;
import igkv.igkvcropdoctor.activities.crop_variety_related.CalleVioDetailMainActivity;
import igkv.igkvcropdoctor.activities.crop_variety_related.adapter.CropActivityDetailListAdapter;
import igkv.igkvcropdoctor.activities.crop_variety_related.model.CalleVio;
import igkv.igkvcropdoctor.activities.crop_variety_related.model.Crop_Practice_Detail;
import igkv.igkvcropdoctor.activities.crop_variety_related.model.Crop_Activity_Attachment;
import igkv.igkvcropdoctor.fragment.crop_variety_related.AddVarietyDetailFragment;
import igkv.igkvcropdoctor.fragment.crop_variety_related.CalleVioDetailFragment;
import igkv.igkvcropdoctor.fragment.crop_variety_related.CropGroupListFragment;
import igkv.igkvcropdoctor.fragment.crop_variety_related.CropListFragment;
import igkv.igkvcropdoctor.fragment.crop_variety_related.MusicPlayerViewFragment;
import igkv.stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import java.util.ArrayList;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CropVarietyTest {
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    private static CalleVioDetailMainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu click makes MainActivity start an activity, and that very intent is used to
        // build CalleVioDetailMainActivity, so the section gets the same extras the menu sends.
        shadowOf(main).clickMenuItem(R.id.action_crop_variety);
        return Robolectric.buildActivity(CalleVioDetailMainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static Fragment current(CalleVioDetailMainActivity activity) {
        // Each navigation replaces the fragment in frameContainer, so callers look it up anew
        // rather than keeping a reference.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
    }

    private static String title(CalleVioDetailMainActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    private static ListView shownList(CalleVioDetailMainActivity activity, int rows) {
        // The list is found again on every check because the fragment can be replaced while
        // waiting; counting children as well as adapter items ensures the rows exist for
        // getChildAt and clickRow.
        Wait.until(rows + " rows", () -> {
            ListView list = current(activity).getView().findViewById(R.id.list_view);
            return list.getAdapter() != null && list.getAdapter().getCount() == rows && list.getChildCount() == rows;
        });
        return current(activity).getView().findViewById(R.id.list_view);
    }

    /**
     * Rows are TextViews themselves and must equal the text exactly; the index is passed as both
     * position and id, and an AssertionError names the text when no shown row matches.
     */
    static void clickRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i)).getText().toString().equals(text)) {
                list.performItemClick(list.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /**
     * Same wait as shownList, for a RecyclerView found by id, comparing getItemCount with the
     * laid-out child count.
     */
    private static RecyclerView grid(CalleVioDetailMainActivity activity, int id, int items) {
        Wait.until(items + " tiles", () -> {
            RecyclerView list = current(activity).getView().findViewById(id);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == items && list.getChildCount() == items;
        });
        return current(activity).getView().findViewById(id);
    }

    @Test
    public void cropGroupsThenCropsThenVarietiesThenADetail() {
        CalleVioDetailMainActivity activity = open();
        activity.findViewById(R.id.card_crop_group).performClick();
        // Three groups; the grain group holds two crops, and paddy has three varieties.
        ProblemIdentificationTest.clickItem(grid(activity, R.id.recycler_crops_group_list, 3), "अनाज");
        ProblemIdentificationTest.clickItem(grid(activity, R.id.recycler_crops_list, 2), "धान");
        ListView varieties = shownList(activity, 3);
        // The title bar follows the latest pick, first the crop and then the variety.
        assertEquals("धान", title(activity));
        clickRow(varieties, "राजेश्वरी");
        ListView details = shownList(activity, 3);
        assertEquals("राजेश्वरी", title(activity));
        // Detail rows join label and value with " : ".
        assertEquals("अवधि (दिन) : 120-125", ((TextView) details.getChildAt(0)).getText().toString());
    }

    @Test
    public void packageOfPracticeCropThenPracticesThenADetailWithItsTable() {
        CalleVioDetailMainActivity activity = open();
        activity.findViewById(R.id.card_package_of_practice).performClick();
        ProblemIdentificationTest.clickItem(grid(activity, R.id.recycler_crops_list, 2), "धान");
        RecyclerView practices = grid(activity, R.id.recycler_crop_package_practice_list, 3);
        // Every laid-out practice row is checked and the one named उर्वरक प्रबंधन is clicked.
        for (int i = 0; i < practices.getChildCount(); i++) {
            View row = practices.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_activity_name)).getText().toString().equals("उर्वरक प्रबंधन")) {
                row.performClick();
            }
        }
        // The practice detail opens in a dialog, so its list is taken from the newest dialog
        // rather than the activity.
        RecyclerView details = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_dialog_list);
        Wait.until("the practice's detail", () -> details.getChildCount() == 1);
        assertEquals("उर्वरक की मात्रा", ((TextView) details.getChildAt(0).findViewById(R.id.title)).getText().toString());
        String page = shadowOf((android.webkit.WebView) details.getChildAt(0).findViewById(R.id.webView)).getLastLoadedUrl();
        // Only the end of the URL is compared, so BASE_URL does not matter; the query carries the
        // detail id, main id and language of the clicked practice.
        assertTrue(page, page.endsWith("DSSNew/webservices/ActivitySarniTable.aspx?Crop_Activity_Detail_Id=2&Crop_Activity_Main_Id=3&language_id=1"));

        CropActivityDetailListAdapter adapter = (CropActivityDetailListAdapter) details.getAdapter();
        // The shown item is swapped for a detail built with an empty string and "N", and the
        // adapter is notified; the reused row must then hide both the web view and its progress
        // view.
        adapter.details.set(0, new Crop_Practice_Detail(1, "गहरी जुताई", "", "N"));
        adapter.notifyDataSetChanged();
        Wait.until("the recycled row", () -> details.getChildCount() == 1
                && ((TextView) details.getChildAt(0).findViewById(R.id.title)).getText().toString().equals("गहरी जुताई"));
        assertEquals(View.GONE, details.getChildAt(0).findViewById(R.id.webView).getVisibility());
        assertEquals(View.GONE, details.getChildAt(0).findViewById(R.id.progressView).getVisibility());
    }

    @Test
    public void cropsAsATopScreenWithoutAGroup() {
        CalleVioDetailMainActivity activity = open();
        // CropListFragment is placed with no arguments and no group picked; the test passes once
        // tvNoRecord becomes visible.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, new CropListFragment()).commitNow();
        Wait.until("the answer", () -> ((TextView) current(activity).getView().findViewById(R.id.tvNoRecord)).getVisibility() == View.VISIBLE);
    }

    @Test
    public void malformedListRepliesCloseTheirDialog() {
        CalleVioDetailMainActivity activity = open();
        // One ProgressDialog is shown again before each listener, and each listener handed "{}"
        // must dismiss it; the fragments are new and never attached.
        ProgressDialog progress = new ProgressDialog(activity);
        progress.show();
        new CropGroupResponseListener(new CropGroupListFragment(), progress).onResponse("{}");
        assertTrue(!progress.isShowing());
        progress.show();
        new CropListResponseListener(new CropListFragment(), "1", progress).onResponse("{}");
        assertTrue(!progress.isShowing());
        progress.show();
        new CalleVioListResponseListener(new AddVarietyDetailFragment(), progress).onResponse("{}");
        assertTrue(!progress.isShowing());
    }

    @Test
    public void addVarietyDetailIsCheckedThenSavedAndShown() {
        CalleVioDetailMainActivity activity = open();
        activity.findViewById(R.id.card_add_variety_detail).performClick();
        Wait.until("the fragment", () -> current(activity) instanceof AddVarietyDetailFragment);
        AddVarietyDetailFragment form = (AddVarietyDetailFragment) current(activity);
        // Each spinner holds four entries.
        Wait.until("both spinners", () -> form.varietySpinner.getCount() == 4 && form.detailSpinner.getCount() == 4);

        // Validation order: first the variety, then the detail name, and only then the save.
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("Please select Crop Variety", ShadowToast.getTextOfLatestToast());
        form.varietySpinner.setSelection(3);
        form.detailSpinner.setSelection(2);
        // Here a spinner index matches the id it yields, so index 3 gives variety "3" and index 2
        // gives detail "2".
        Wait.until("the choices", () -> "3".equals(form.getVariety_Id()) && "2".equals(form.getVariety_Detail_Value_Id()));
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("Please Enter Crop Variety Detail Name", ShadowToast.getTextOfLatestToast());
        form.detailValueField.setText("48-52");
        activity.findViewById(R.id.tv_submit).performClick();
        Wait.until("the save", () -> "Saved successfully".equals(ShadowToast.getTextOfLatestToast()));
        // A successful save clears the value field.
        assertEquals("", form.detailValueField.getText().toString());

        Fragment detail = new CalleVioDetailFragment();
        Bundle args = new Bundle();
        // Variety 3 is the one saved above, so its detail page must list the new value "48-52" in
        // its second row.
        args.putSerializable("calleVio_Obj", new CalleVio(3, 1, 3, "महामाया", ""));
        detail.setArguments(args);
        // commit rather than commitNow; shownList's wait covers the transaction that runs later.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, detail).commit();
        ListView rows = shownList(activity, 2);
        assertEquals("उपज (क्विंटल/हेक्टेयर) : 48-52", ((TextView) rows.getChildAt(1)).getText().toString());
    }

    @Test
    public void audioPlaysThroughTheRecordingsAndSeeks() {
        CalleVioDetailMainActivity activity = open();
        ArrayList<Crop_Activity_Attachment> audio = new ArrayList<>();
        for (String n : new String[]{"1", "2"}) {
            String url = igkv.igkvcropdoctor.db_config.config.BASE_URL + "DSSNew/Audio/" + n + ".wav";
            // ShadowMediaPlayer needs media info registered for each data source before a player
            // can use it; here each track lasts 1000 ms and prepares with no delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
            audio.add(new Crop_Activity_Attachment("track " + n, url));
        }
        MusicPlayerViewFragment player = new MusicPlayerViewFragment();
        Bundle args = new Bundle();
        args.putSerializable("audio_list", audio);
        // Position 1 starts on the second recording, "track 2".
        args.putInt("position", 1);
        player.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, player).commitNow();
        Wait.until("playing", () -> player.mediaPlayer.isPlaying());
        TextView title = player.getView().findViewById(R.id.tv_audio_title);
        assertEquals("track 2", title.getText().toString());

        SeekBar seekBar = player.getView().findViewById(R.id.seek_bar);
        seekBar.setProgress(400);
        // setProgress alone does not seek; the listener's stop-tracking call, as on releasing the
        // thumb, makes the player seek to at least 400 ms.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        Wait.until("the seek", () -> player.mediaPlayer.getCurrentPosition() >= 400);

        // Completing the last track wraps to index 0, which updates the title and starts playing
        // again.
        shadowOf(player.mediaPlayer).invokeCompletionListener();
        assertEquals("after the last the first", 0, player.currentAudioIndex);
        assertEquals("track 1", title.getText().toString());
        Wait.until("playing again", () -> player.mediaPlayer.isPlaying());
    }

    @Test
    public void aPracticesVideoOpensTheVideoDetailAndItsRecordingThePlayer() {
        CalleVioDetailMainActivity activity = open();
        activity.findViewById(R.id.card_package_of_practice).performClick();
        ProblemIdentificationTest.clickItem(grid(activity, R.id.recycler_crops_list, 2), "धान");
        RecyclerView practices = grid(activity, R.id.recycler_crop_package_practice_list, 3);
        View first = practices.getChildAt(0);
        assertEquals("खेत की तैयारी", ((TextView) first.findViewById(R.id.tv_activity_name)).getText().toString());
        // The first practice has a video, so its video icon is visible.
        assertEquals(View.VISIBLE, first.findViewById(R.id.image_video).getVisibility());

        first.findViewById(R.id.image_video).performClick();
        android.app.Dialog videos = ShadowDialog.getLatestDialog();
        RecyclerView videoList = videos.findViewById(R.id.recycler_dialog_list);
        Wait.until("the video", () -> videoList.getChildCount() == 1);
        videoList.getChildAt(0).findViewById(R.id.video_thumbnail_image_view).performClick();
        // Picking the video closes its dialog and starts DetailsActivity with a Videos extra named
        // "model_obj".
        assertTrue(!videos.isShowing());
        android.content.Intent toVideo = shadowOf(activity).getNextStartedActivity();
        assertEquals(igkv.igkvcropdoctor.youtube_video.DetailsActivity.class.getName(), toVideo.getComponent().getClassName());
        assertEquals("kQ1dtR7h3sA", ((igkv.igkvcropdoctor.model.Videos) toVideo.getSerializableExtra("model_obj")).getVideoPath());

        String url = igkv.igkvcropdoctor.db_config.config.BASE_URL + "DSSNew/Audio/1.wav";
        // The recording's URL is registered before the audio icon is tapped, so the player can
        // load it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        first.findViewById(R.id.image_audio).performClick();
        RecyclerView audioList = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_dialog_list);
        Wait.until("the recording", () -> audioList.getChildCount() == 1);
        audioList.getChildAt(0).findViewById(R.id.video_thumbnail_image_view).performClick();
        // The audio pick replaces the page with MusicPlayerViewFragment, which must be both in
        // place and playing; its title is the practice name followed by " (ऑडियो)".
        Wait.until("the player", () -> current(activity) instanceof MusicPlayerViewFragment
                && ((MusicPlayerViewFragment) current(activity)).mediaPlayer.isPlaying());
        assertEquals("खेत की तैयारी (ऑडियो)", ((TextView) current(activity).getView().findViewById(R.id.tv_audio_title)).getText().toString());
    }
}
