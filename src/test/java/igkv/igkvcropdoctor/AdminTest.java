/*
 * Robolectric tests for the crop doctor admin screens against StubServer: which admin buttons a
 * user gets, adding news with attached files, mapping a channel video into the app's list, and
 * approving or deleting news by access type. The server is started once for the class, and every
 * test signs in as user 1 first. adminRow waits in the admin news list for a row with a given
 * title and returns it. Row and count lookups come from ExpertsVideosTest.
 */
package igkv.igkvcropdoctor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import igkv.igkvcropdoctor.activities.MainActivity;
import igkv.igkvcropdoctor.activities.admin.activity.AddNewsActivity;
import igkv.igkvcropdoctor.activities.admin.activity.AddYouTubeVideoActivity;
import igkv.igkvcropdoctor.activities.admin.activity.AdminActivity;
import igkv.igkvcropdoctor.activities.admin.activity.EditDeleteAndApprovalNewsActivity;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.stub.StubServer;

import static igkv.igkvcropdoctor.ExpertsVideosTest.count;
import static igkv.igkvcropdoctor.ExpertsVideosTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdminTest {
    @BeforeClass
    public static void server() {
        // Called once for the class, not before each test, so rows added, approved or deleted by
        // one test stay for the later ones.
        StubServer.start();
    }

    @Before
    public void signIn() {
        // User 1 is the administrator here; menuOpensTheFarmersButtons switches to user 2 to check
        // the no-rights case.
        new AppPreferences(RuntimeEnvironment.getApplication()).setUserId("1");
    }

    private static View root(Activity activity) {
        // The content root, so ids are looked up only inside the activity's own layout.
        return activity.findViewById(android.R.id.content);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The admin list's row with the title, after the list has (re)loaded. */
    private static View adminRow(EditDeleteAndApprovalNewsActivity activity, String title) {
        View root = root(activity);
        // The news list loads in the background and reloads after changes, so this polls until a
        // row with the title shows up; the count is clamped at zero so a negative count runs no
        // loop.
        Wait.until(title, () -> {
            for (int i = 0; i < Math.max(0, count(root, R.id.recycler_news_list)); i++) {
                if (text(row(root, R.id.recycler_news_list, i), R.id.video_title_label).equals(title)) {
                    return true;
                }
            }
            return false;
        });
        // No bound is needed: the wait has just seen the title, so this scan finds the row.
        for (int i = 0; ; i++) {
            View row = row(root, R.id.recycler_news_list, i);
            if (text(row, R.id.video_title_label).equals(title)) {
                return row;
            }
        }
    }

    private static EditDeleteAndApprovalNewsActivity adminList(String access) {
        // Access "A" shows both approve/reject and delete on each row, and "D" hides the
        // approve/reject button.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditDeleteAndApprovalNewsActivity.class).putExtra("User_Action_Access", access);
        return Robolectric.buildActivity(EditDeleteAndApprovalNewsActivity.class, intent).setup().get();
    }

    @Test
    public void menuOpensTheFarmersButtons() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // For user 1 the admin menu item leads to three buttons; the third opens the news list
        // with access "A".
        shadowOf(main).clickMenuItem(R.id.action_admin);
        Intent toAdmin = shadowOf(main).getNextStartedActivity();
        AdminActivity admin = Robolectric.buildActivity(AdminActivity.class, toAdmin).setup().get();
        Wait.until("the buttons", () -> count(root(admin), R.id.recycler_action_buttons) == 3);
        row(root(admin), R.id.recycler_action_buttons, 2).performClick();
        Intent toEdit = shadowOf(admin).getNextStartedActivity();
        assertEquals(EditDeleteAndApprovalNewsActivity.class.getName(), toEdit.getComponent().getClassName());
        assertEquals("A", toEdit.getStringExtra("User_Action_Access"));

        // User 2 gets no buttons and a tvNoRecord message about missing administration rights.
        new AppPreferences(admin).setUserId("2");
        AdminActivity none = Robolectric.buildActivity(AdminActivity.class).setup().get();
        Wait.until("the empty list", () -> count(root(none), R.id.recycler_action_buttons) == 0);
        assertTrue(text(root(none), R.id.tvNoRecord).contains("no administration rights"));
    }

    @Test
    public void addNewsWithFilesUploadsIt() throws Exception {
        AddNewsActivity activity = Robolectric.buildActivity(AddNewsActivity.class).setup().get();
        View root = root(activity);
        ((EditText) activity.findViewById(R.id.et_news_title)).setText("धान खरीदी केंद्र खुले");
        ((EditText) activity.findViewById(R.id.et_news_description)).setText("सभी समितियों में धान खरीदी शुरू।");
        // Each file is written to the cache, then picked through row 0 of recycler_images; two
        // picks give three rows, and removing row 2 after confirming leaves two.
        for (String name : new String[]{"kendra.png", "suchi.pdf"}) {
            File file = new File(activity.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(name.getBytes());
            }
            row(root, R.id.recycler_images, 0).performClick();
            Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        }
        assertEquals(3, count(root, R.id.recycler_images));
        row(root, R.id.recycler_images, 2).findViewById(R.id.tv_remove).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until("the removal", () -> count(root, R.id.recycler_images) == 2);

        activity.findViewById(R.id.btn_upload_news).performClick();
        // The progress dialog is captured before the activity finishes so its final percentage can
        // still be read.
        Dialog progress = ShadowDialog.getLatestDialog();
        Wait.until("the upload", activity::isFinishing);
        assertEquals("100%", ((TextView) progress.findViewById(R.id.progress_per)).getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("sent for approval"));

        // The new news appears in the admin list awaiting approval.
        View added = adminRow(adminList("A"), "धान खरीदी केंद्र खुले");
        assertTrue(text(added, R.id.tv_approve_status).contains("Awaiting approval"));
    }

    @Test
    public void mapAChannelVideoToTheAppsList() {
        AddYouTubeVideoActivity activity = Robolectric.buildActivity(AddYouTubeVideoActivity.class).setup().get();
        View root = root(activity);
        // The channel lists three videos; row 1 has no map button, and mapping row 2 adds it to
        // the admin list for approval.
        Wait.until("the channel's videos", () -> count(root, R.id.recycler_video_list) == 3);
        assertEquals(View.GONE, row(root, R.id.recycler_video_list, 1).findViewById(R.id.tvMapToOurServer).getVisibility());
        row(root, R.id.recycler_video_list, 2).findViewById(R.id.tvMapToOurServer).performClick();
        Wait.until("the answer", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("added for approval"));
        adminRow(adminList("A"), "जैविक खाद बनाना");
    }

    @Test
    public void approveThenDeleteAsTheActionTypeAllows() {
        EditDeleteAndApprovalNewsActivity activity = adminList("A");
        // Approving flips the button label from "Approved" to "Reject" and marks the news
        // Published; the row is fetched again because the list reloads.
        View pending = adminRow(activity, "किसान मेला की तैयारी");
        assertEquals("Approved", text(pending, R.id.tv_btn_approved_reject));
        pending.findViewById(R.id.tv_btn_approved_reject).performClick();
        Wait.until("the approval", () -> text(adminRow(activity, "किसान मेला की तैयारी"), R.id.tv_btn_approved_reject).equals("Reject"));
        assertTrue(text(adminRow(activity, "किसान मेला की तैयारी"), R.id.tv_approve_status).contains("Published"));

        // With access "D" the approve/reject button is gone and only delete remains, which answers
        // with a "Deleted" toast.
        View deleteOnly = adminRow(adminList("D"), "किसान मेला की तैयारी");
        assertEquals(View.GONE, deleteOnly.findViewById(R.id.tv_btn_approved_reject).getVisibility());
        deleteOnly.findViewById(R.id.tv_delete_news).performClick();
        Wait.until("the deletion", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Deleted"));

        // Clicking a video row opens the YouTube details activity.
        adminRow(activity, "धान में कीट नियंत्रण").performClick();
        assertEquals("igkv.igkvcropdoctor.youtube_video.DetailsActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
