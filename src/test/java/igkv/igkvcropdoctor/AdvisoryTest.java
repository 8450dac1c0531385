/*
 * Robolectric tests that drive the advisory page, placed in MainActivity's content frame and fed
 * by the stub server. They check how tab taps, zone, district and block picks, and date picks
 * change the shown lists. Each test first calls open, which writes the language and user into
 * AppPreferences, builds the activity and adds the fragment. The helpers row, find and tap then
 * locate rows by their shown text under that fragment's view. One test switches a server setting
 * on and puts it back in a finally block, so the other tests keep the default.
 */
package igkv.igkvcropdoctor;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Map;

import igkv.igkvcropdoctor.activities.MainActivity;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.fragment.AdvisoryListFragment;
import igkv.stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdvisoryTest {
    /**
     * Root view of the fragment that open added; every helper searches under it, so open must run
     * before any of them.
     */
    private View view;

    @BeforeClass
    public static void server() {
        // Started once for the whole class, before any activity is built.
        StubServer.start();
    }

    /** The advisory page as the dashboard shows it, in MainActivity's content frame. */
    private void open(String languageId, String farmerId) {
        // The language and user are stored before the activity and fragment are created, so both
        // are already in place when those start.
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        prefs.setLanguageId(languageId);
        prefs.setUserId(farmerId);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdvisoryListFragment fragment = new AdvisoryListFragment();
        // commitNow runs the transaction at once, so getView on the next line already has the
        // fragment's view.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commitNow();
        view = fragment.getView();
    }

    /** The shown row of a list that holds the text, or null. */
    private View row(int listId, String text) {
        View text_view = find(listId, text);
        // Maps the matching text view to the list item that holds it, so callers can compare rows
        // or click the whole row; with no match it gives null without touching the list.
        return text_view == null ? null : ((RecyclerView) view.findViewById(listId)).findContainingItemView(text_view);
    }

    private View find(int listId, String text) {
        ArrayList<View> found = new ArrayList<>();
        View list = view.findViewById(listId);
        // Only a shown list is searched, so text in a hidden list counts as absent;
        // findViewsWithText matches case-insensitively on containment, and the first match wins.
        if (list.isShown()) {
            list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        return found.isEmpty() ? null : found.get(0);
    }

    /** Taps the text where it listens for taps, else its row. */
    private void tap(int listId, String text) {
        // Waits for the row before tapping, because a tap made right after a reload would
        // otherwise find no row.
        Wait.until(text, () -> row(listId, text) != null);
        View text_view = find(listId, text);
        (text_view.hasOnClickListeners() ? text_view : row(listId, text)).performClick();
    }

    private String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void zoneDistrictAndBlockPicksReloadTheOpenTab() {
        // Language "2" with an empty farmer id.
        open("2", "");
        // The weather list fills the advisory list first, so its Rainfall row shows the page has
        // loaded before the Advisory tab is tapped.
        Wait.until("the weather of the default district", () -> row(R.id.recycler_advisory_list, "Rainfall (mm)") != null);
        tap(R.id.recycler_weather_advisory_list, "Advisory");
        Wait.until("the default district's advisory", () -> row(R.id.recycler_advisory_list, "Animal husbandry") != null);
        assertTrue(row(R.id.recycler_advisory_list, "Paddy") != null);
        // Soybean is expected only once a block is picked, which makes its absence the marker for
        // "no block yet".
        assertNull("no block picked yet", row(R.id.recycler_advisory_list, "Soybean"));

        tap(R.id.recycler_block_list, "Abhanpur");
        Wait.until("the block's advisory", () -> row(R.id.recycler_advisory_list, "Soybean") != null);

        tap(R.id.recycler_zone_list, "Bastar Plateau");
        // A zone pick must drop the district-level Animal husbandry row while Paddy stays; waiting
        // on both avoids passing on a half-reloaded list.
        Wait.until("the zone's advisory", () -> row(R.id.recycler_advisory_list, "Animal husbandry") == null
                && row(R.id.recycler_advisory_list, "Paddy") != null);
        assertNull(row(R.id.recycler_advisory_list, "Maize"));

        tap(R.id.recycler_district_list, "Kondagaon");
        Wait.until("the district's advisory", () -> row(R.id.recycler_advisory_list, "Maize") != null);
        Wait.until("the district's blocks", () -> row(R.id.recycler_block_list, "Keshkal") != null);
        // The static tab index stays 1 across all the picks, so the Advisory tab remains open
        // rather than falling back to weather.
        assertEquals(1, AdvisoryListFragment.tab_position);
    }

    @Test
    public void anAdvisoryOpensToItsDetail() {
        open("2", "");
        tap(R.id.recycler_weather_advisory_list, "Advisory");
        tap(R.id.recycler_advisory_list, "Paddy");
        // The row is captured after the tap, so the detail check below compares against this same
        // item view.
        View paddy = row(R.id.recycler_advisory_list, "Paddy");
        Wait.until("the detail", () -> row(R.id.recycler_advisory_list, "Repair the field bunds") != null);
        // The detail text must sit inside the Paddy row itself, so the detail expands in place
        // rather than in a new row.
        assertTrue(row(R.id.recycler_advisory_list, "Transplant 21-25 day old seedlings.") == paddy);
        assertNull("the other advisory stays shut", row(R.id.recycler_advisory_list, "Stake the tomato plants."));

        // A second tap on the same row shuts it again.
        paddy.performClick();
        assertEquals(View.GONE, paddy.findViewById(R.id.expandable_Detail).getVisibility());
    }

    @Test
    public void weatherFactorsOfThePickedDate() {
        open("2", "");
        tap(R.id.recycler_advisory_list, "Rainfall (mm)");
        assertTrue(row(R.id.recycler_advisory_list, "Maximum temperature") != null);
        // Default forecast range before any date is picked.
        assertEquals("01/07/2024", text(R.id.tv_from_date));
        assertEquals("05/07/2024", text(R.id.tv_to_date));
        Wait.until("the rainfall by day", () -> row(R.id.recycler_advisory_list, "30.0") != null);
        assertTrue(row(R.id.recycler_advisory_list, "02/07/2024") != null);
        // "4.0" belongs only to the earlier forecast loaded after 28 June is picked.
        assertNull("a day of another forecast", row(R.id.recycler_advisory_list, "4.0"));

        // Months are zero-based here, so 5 is June; tv_date then shows "28/6/2024" unpadded, while
        // the range fields use padded "26/06/2024".
        pickDate(2024, 5, 28);
        assertEquals("28/6/2024", text(R.id.tv_date));
        tap(R.id.recycler_weather_advisory_list, "Weather");
        Wait.until("the earlier forecast", () -> "26/06/2024".equals(text(R.id.tv_from_date)));
        assertNull(row(R.id.recycler_advisory_list, "Maximum temperature"));
        tap(R.id.recycler_advisory_list, "Rainfall (mm)");
        Wait.until("its rainfall", () -> row(R.id.recycler_advisory_list, "4.0") != null);

        // 2024, 0, 1 is 1 January 2024, for which the stub answers with its no-record message
        // instead of rainfall rows.
        pickDate(2024, 0, 1);
        tap(R.id.recycler_weather_advisory_list, "Weather");
        Wait.until("the server's message", () -> view.findViewById(R.id.tvNoRecord).isShown());
        assertTrue(text(R.id.tvNoRecord).contains("No record found"));
        assertNull(row(R.id.recycler_advisory_list, "Rainfall (mm)"));
    }

    /**
     * Opens the picker through its card, drives the newest dialog, presses OK, then idles the main
     * looper so work posted by the click has run before tv_date is read.
     */
    private void pickDate(int year, int month, int day) {
        view.findViewById(R.id.card_view_get_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signedInFarmerGetsTheNICAdvisoryOfTheSavedBlock() {
        // The first AdvisorySetting row is edited in place; the finally block restores the flag so
        // later tests read false.
        Map<String, Object> setting = StubServer.start().table("AdvisorySetting").get(0);
        setting.put("IS_ADVISORY_GET_FROM_NIC_API", true);
        try {
            open("1", "1");
            // With language "1" and user "1", the saved block must be listed and coloured
            // orange_dark to mark it as the farmer's.
            Wait.until("the saved block", () -> row(R.id.recycler_block_list, "आरंग") != null);
            assertEquals(view.getResources().getColor(R.color.orange_dark),
                    ((TextView) row(R.id.recycler_block_list, "आरंग").findViewById(R.id.tv_crop_name)).getCurrentTextColor());

            tap(R.id.recycler_weather_advisory_list, "कृषि सलाह");
            Wait.until("the block's crops", () -> row(R.id.recycler_advisory_list, "Paddy") != null);
            // The second NICAdvisory row stands for Soybean; with type_id "0" the crop shows "No
            // record found", and after it is set to "12" the advisory text appears.
            Map<String, Object> soybean = StubServer.start().table("NICAdvisory").get(1);
            soybean.put("type_id", "0");
            tap(R.id.recycler_advisory_list, "Soybean");
            Wait.until("no advisory for the crop yet", () -> row(R.id.recycler_advisory_list, "No record found") != null);
            soybean.put("type_id", "12");
            // Two taps shut the open Soybean row and open it again, so it is read anew after
            // type_id changed.
            tap(R.id.recycler_advisory_list, "Soybean");
            tap(R.id.recycler_advisory_list, "Soybean");
            Wait.until("the crop's advisory", () -> row(R.id.recycler_advisory_list, "गर्डल बीटल दिखने पर छिड़काव करें।") != null);
            assertNull("the earlier message is gone", row(R.id.recycler_advisory_list, "No record found"));

            // A zone pick leaves no block chosen, and the NIC path then shows tvNoRecord.
            tap(R.id.recycler_zone_list, "बस्तर के पठार");
            Wait.until("no block, no NIC advisory", () -> view.findViewById(R.id.tvNoRecord).isShown());
        } finally {
            setting.put("IS_ADVISORY_GET_FROM_NIC_API", false);
        }
    }
}
