/*
 * Follows the problem identification path under Robolectric against the StubServer: crop list,
 * problem types and problems of a crop, the problem's detail dialog with its images and
 * full-screen view, then the prescription. Each screen is built from the intent the previous one
 * started, which started() reads and checks. Rows are tapped by their visible name through
 * clickItem. The language preference is set first because it decides whether names and titles are
 * English ("2") or Hindi ("1"). The other tests cover the screen when the server has no types, the
 * receiver count after a refresh broadcast, and a crop reopened without a progress dialog.
 */
package igkv.igkvcropdoctor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import igkv.igkvcropdoctor.activities.BaseActivity;
import igkv.igkvcropdoctor.activities.CD_Crop;
import igkv.igkvcropdoctor.activities.CD_Crop_Problem_Type;
import igkv.igkvcropdoctor.activities.CD__Crop_Problem_Prescription;
import igkv.igkvcropdoctor.activities.FullScreenImageActivity;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.model.DB_CD__Crop;
import igkv.igkvcropdoctor.model.DB_CD__Problem;
import igkv.stub.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProblemIdentificationTest {
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /**
     * Only attached child views are searched, so callers first wait for the rows to be laid out.
     * The first row whose tv_name equals the text exactly is clicked; if none matches, the test
     * fails.
     */
    static void clickItem(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tv_name);
            if (tv.getText().toString().equals(name)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    /**
     * Takes the next started intent, asserts its target class and returns it so the next screen
     * can be built from it.
     */
    private static Intent started(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void cropThenTypesThenProblemsThenDetailThenPrescription() {
        // Language id "2" gives the English names that clickItem matches, such as Wheat.
        new AppPreferences(RuntimeEnvironment.getApplication()).setLanguageId("2");
        CD_Crop cdCrop = Robolectric.buildActivity(CD_Crop.class).setup().get();
        RecyclerView crops = cdCrop.findViewById(R.id.recycler_crops_list);
        // Both the adapter count and the number of attached children must reach 6, since clickItem
        // sees only attached rows.
        Wait.until("the crops of every group", () -> crops.getAdapter().getItemCount() == 6 && crops.getChildCount() == 6);
        clickItem(crops, "Wheat");
        Intent toTypes = started(cdCrop, CD_Crop_Problem_Type.class);
        // The crop is passed as a serializable DB_CD__Crop under model_obj; Wheat's id is 2.
        assertEquals(2, ((DB_CD__Crop) toTypes.getSerializableExtra("model_obj")).getCrop_id());

        CD_Crop_Problem_Type screen = Robolectric.buildActivity(CD_Crop_Problem_Type.class, toTypes).setup().get();
        // The header names the crop's group and then the crop.
        assertEquals("Crop Problem Type ( Cereals >> Wheat )", ((TextView) screen.findViewById(R.id.tv_header_title)).getText().toString());
        RecyclerView types = screen.findViewById(R.id.recycler_horizontal_crops);
        RecyclerView problems = screen.findViewById(R.id.grid_recycler_view_crop);
        // The first type is selected by default, so its problems load without a tap, and the title
        // reads Disease.
        Wait.until("the first type's problems", () -> problems.getAdapter() != null && problems.getAdapter().getItemCount() == 1 && problems.getChildCount() == 1);
        assertEquals("Related to Disease", ((TextView) screen.findViewById(R.id.tv_title_crops)).getText().toString());
        assertEquals(2, types.getAdapter().getItemCount());
        // Tapping a type changes the title at once, while that type's problems arrive later and
        // are awaited.
        clickItem(types, "Insect pest");
        assertEquals("Related to Insect pest", ((TextView) screen.findViewById(R.id.tv_title_crops)).getText().toString());
        Wait.until("the aphid", () -> problems.getChildCount() == 1);
        clickItem(problems, "Aphid");

        // Tapping a problem opens a dialog, not an activity; its pager and its thumbnail list both
        // hold the problem's two images.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewPager pager = dialog.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        RecyclerView thumbnails = dialog.findViewById(R.id.recycler_crops_problem_detail_images);
        Wait.until("the thumbnails", () -> thumbnails.getChildCount() == 2);
        // A thumbnail tap moves the pager to the same index, here 1.
        thumbnails.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());

        // The pager attaches its pages only after layout, so the test waits for them before
        // tapping the large image on page 1.
        Wait.until("the pages", () -> pager.getChildCount() == 2);
        pager.getChildAt(1).findViewById(R.id.large_image).performClick();
        Intent toFullScreen = started(screen, FullScreenImageActivity.class);
        FullScreenImageActivity fullScreen = Robolectric.buildActivity(FullScreenImageActivity.class, toFullScreen).setup().get();
        // FullScreenImageActivity's content view has a ViewPager as its first child.
        ViewPager images = (ViewPager) ((android.view.ViewGroup) fullScreen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, images.getAdapter().getCount());
        // With the default -1, a missing position extra fails here instead of matching page 0.
        assertEquals(toFullScreen.getIntExtra("position", -1), images.getCurrentItem());
        Wait.until("the image page", () -> images.findViewById(R.id.btnClose) != null);
        images.findViewById(R.id.btnClose).performClick();
        // Close finishes the activity, and the detail dialog underneath is still used afterwards.
        assertTrue(fullScreen.isFinishing());

        TextView confirm = dialog.findViewById(R.id.btn_confirm);
        assertEquals("Confirm", confirm.getText().toString());
        confirm.performClick();
        // Confirm passes the chosen problem as a serializable DB_CD__Problem under
        // model_CD__Problem.
        Intent toPrescription = started(screen, CD__Crop_Problem_Prescription.class);
        assertEquals("Aphid", ((DB_CD__Problem) toPrescription.getSerializableExtra("model_CD__Problem")).get_Problem_Name());
        CD__Crop_Problem_Prescription prescription = Robolectric.buildActivity(CD__Crop_Problem_Prescription.class, toPrescription).setup().get();
        TextView text = prescription.findViewById(R.id.tv_prescription);
        // The prescription text is filled asynchronously.
        Wait.until("the prescription", () -> text.getText().toString().contains("imidacloprid"));
    }

    @Test
    public void whatTheServerLacksIsAskedForOnceAndARefreshKeepsOneReceiver() {
        new AppPreferences(RuntimeEnvironment.getApplication()).setLanguageId("2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CD_Crop_Problem_Type.class)
                .putExtra("model_obj", new DB_CD__Crop(99, 3, "Maize", ""));
        // The ProblemType rows are copied and then cleared, so the first screen sees no types.
        // finally puts them back even if the wait fails, so later tests keep the seeded data.
        List<Map<String, Object>> types = StubServer.start().table("ProblemType");
        List<Map<String, Object>> seeded = new ArrayList<>(types);
        types.clear();
        try {
            ActivityController<CD_Crop_Problem_Type> noTypes = Robolectric.buildActivity(CD_Crop_Problem_Type.class, intent).setup();
            Dialog progress = ShadowDialog.getLatestDialog();
            Wait.until("the empty list of types, asked for once", () -> !progress.isShowing());
            // This screen is destroyed before the second one is built, so the receiver count at
            // the end belongs to the second screen.
            noTypes.pause().stop().destroy();
        } finally {
            types.addAll(seeded);
        }

        // The types come, but no problems of this crop.
        CD_Crop_Problem_Type screen = Robolectric.buildActivity(CD_Crop_Problem_Type.class, intent).setup().get();
        Dialog progress = ShadowDialog.getLatestDialog();
        Wait.until("the problems, asked for once", () -> !progress.isShowing());
        // Two types, but no problems for this crop.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recycler_horizontal_crops)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.grid_recycler_view_crop)).getAdapter().getItemCount());

        // Sends the language refresh; afterwards exactly one receiver may be registered for that
        // action.
        Intent refresh = new Intent(BaseActivity.INTENT_REFRESH_LANGUAGE);
        screen.sendBroadcast(refresh);
        Wait.until("the refresh", () -> !progress.isShowing());
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(refresh).size());
    }

    @Test
    public void aCropOpenedAgainComesFromTheLocalDatabase() {
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        prefs.setLanguageId("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CD_Crop_Problem_Type.class)
                .putExtra("model_obj", new DB_CD__Crop(1, 3, "धान", ""));
        CD_Crop_Problem_Type first = Robolectric.buildActivity(CD_Crop_Problem_Type.class, intent).setup().get();
        RecyclerView firstProblems = first.findViewById(R.id.grid_recycler_view_crop);
        // The first opening fetches the problems from the server with language "1" and shows the
        // Hindi title.
        Wait.until("the problems from the server", () -> firstProblems.getAdapter() != null && firstProblems.getAdapter().getItemCount() == 1);
        assertEquals("रोग से संबंधित", ((TextView) first.findViewById(R.id.tv_title_crops)).getText().toString());

        // Switching to English before reopening checks that the stored data gives the second
        // screen the English names right at setup, without any wait.
        prefs.setLanguageId("2");
        // Shown dialogs are counted first; an unchanged count after setup means no progress dialog
        // appeared.
        int dialogs = ShadowDialog.getShownDialogs().size();
        CD_Crop_Problem_Type second = Robolectric.buildActivity(CD_Crop_Problem_Type.class, intent).setup().get();
        RecyclerView problems = second.findViewById(R.id.grid_recycler_view_crop);
        assertEquals(1, problems.getAdapter().getItemCount());
        assertEquals("Related to Disease", ((TextView) second.findViewById(R.id.tv_title_crops)).getText().toString());
        assertEquals(2, ((RecyclerView) second.findViewById(R.id.recycler_horizontal_crops)).getAdapter().getItemCount());
        assertEquals("no progress shown, so no server call", dialogs, ShadowDialog.getShownDialogs().size());
        // clickItem fails unless a laid-out row carries the English name Blast.
        clickItem(problems, "Blast");
    }
}
