/*
 * Drives MainActivity under Robolectric, then checks what the dashboard's cards, weather panel,
 * image slider, quick list and language menu do. Before the activity is built, each test sets user
 * id "1", grants location permission and stores a last-known GPS fix. Each test then waits for the
 * dashboard cards to appear before acting, because they exist only some time after setup returns.
 * A tap is checked by the class of the next started activity, the tab pager's current index, the
 * spoken text or the opened URL. The StubServer is started once for the class and answers the
 * weather, list and page requests.
 */
package igkv.igkvcropdoctor;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Scanner;

import igkv.igkvcropdoctor.activities.AskExpertActivity;
import igkv.igkvcropdoctor.activities.CD_Crop;
import igkv.igkvcropdoctor.activities.MainActivity;
import igkv.igkvcropdoctor.activities.PanchangActivity;
import igkv.igkvcropdoctor.admission.activities.DashboardAdmissionActivity;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.db_config.config;
import igkv.stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard (DFragment) as the farmer reaches it: in the main activity's pager. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * Kept so tests can drive the lifecycle themselves. After the language switch recreates the
     * screen, get() returns the new instance.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * MainActivity's tab pager; card and list taps that switch tabs are checked by its current
     * index.
     */
    private ViewPager tabs;

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Before
    public void signInNearRaipur() {
        Context app = RuntimeEnvironment.getApplication();
        new AppPreferences(app).setUserId("1");
        // The permission and the enabled provider are both set before setup(), so the activity can
        // read the last known fix when it is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location raipur = new Location(LocationManager.GPS_PROVIDER);
        raipur.setLatitude(21.3);
        raipur.setLongitude(81.6);
        // The weather test expects this fix, latitude 21.3 and longitude 81.6, to come back from
        // the service as Raipur.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, raipur);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        tabs = main.findViewById(R.id.dashboard_pager);
        // setup() returns before the dashboard's views exist, so without this wait the tests would
        // find null card views.
        Wait.until("the dashboard", () -> main.findViewById(R.id.card_view_query) != null);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Each call takes one entry from the queue of started activities, so two calls in a row return
     * two different starts.
     */
    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void cardsSwitchTabsAndOpenScreensSpeakingTheirNames() {
        // The text view tv_weather carries the e-Panchang label, and card_view_weather switches to
        // tab 1 rather than opening a weather screen.
        assertEquals("ई-पंचांग", text(R.id.tv_weather));
        main.findViewById(R.id.card_view_query).performClick();
        // Tab switches happen after the click returns, so they are awaited; the query card leads
        // to tab 5.
        Wait.until("the query tab", () -> tabs.getCurrentItem() == 5);
        main.findViewById(R.id.card_view_weather).performClick();
        Wait.until("the e-Panchang tab", () -> tabs.getCurrentItem() == 1);

        main.findViewById(R.id.card_view_disease).performClick();
        assertEquals(CD_Crop.class.getName(), next().getComponent().getClassName());
        // The disease card also speaks its name. The last TextToSpeech instance is kept so its
        // shutdown can be checked at the end.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("समस्या की पहचान", shadowOf(tts).getLastSpokenText());

        main.findViewById(R.id.layout_apply_online).performClick();
        assertEquals(DashboardAdmissionActivity.class.getName(), next().getComponent().getClassName());
        // Opening admissions also finishes MainActivity.
        assertTrue(main.isFinishing());
        // The engine's shutdown is checked only after destroy(), the last lifecycle step.
        controller.pause().stop().destroy();
        assertTrue("the speech engine is let go with the view", shadowOf(tts).isShutdown());
    }

    @Test
    public void weatherOfThePhonesPositionFromTheService() {
        // The weather arrives asynchronously, so the test waits for the city name before it reads
        // the other fields.
        Wait.until("the weather", () -> text(R.id.city_field).equals("Raipur"));
        // The expected date is formatted at assertion time with the same day-month-year pattern
        // with dashes.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), text(R.id.date_field));
        assertEquals("SCATTERED CLOUDS", text(R.id.details_field));
        // Temperatures are shown with one decimal and °C; the minimum carries a Hindi label.
        assertEquals("31.5°C", text(R.id.current_temperature_field));
        assertEquals("आर्द्रता: 58%", text(R.id.humidity_field));
        assertEquals("न्यूनतम तापमान : 29.0°C", text(R.id.current_temperature_field_min));
    }

    @Test
    public void sliderAdvancesWrapsAndOpensPanchang() {
        ViewPager slider = main.findViewById(R.id.viewpager);
        slider.getChildAt(0).findViewById(R.id.large_image).performClick();
        assertEquals(PanchangActivity.class.getName(), next().getComponent().getClassName());
        // Each 6000 ms of main-looper time advances the slider by one page: 0 to 1, 2, 3, then
        // back to 0. So the slider has four pages and wraps.
        for (int page : new int[]{1, 2, 3, 0}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
            assertEquals(page, slider.getCurrentItem());
        }
        slider.setCurrentItem(3, false); // the farmer swipes to the last slide
        // From page 3 the next automatic step wraps to 0, even after a manual jump.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals(0, slider.getCurrentItem());
    }

    @Test
    public void quickListOpensSectionsAndTabs() throws Exception {
        RecyclerView list = main.findViewById(R.id.recycler_dashboard_list);
        // The list has six entries; positions 0 and 3 are not tapped here.
        assertEquals(6, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(AskExpertActivity.class.getName(), next().getComponent().getClassName());
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(igkv.ehaat.Activity.HomeActivity.class.getName(), next().getComponent().getClassName());
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        // The video entry switches the pager to tab 7 instead of starting an activity.
        Wait.until("the video tab", () -> tabs.getCurrentItem() == 7);
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        Intent links = next();
        assertEquals(Intent.ACTION_VIEW, links.getAction());
        assertEquals(config.BASE_URL + "DSSNew/UsefulLinks.aspx", links.getDataString());
        // The URL is opened over the network. The \A delimiter matches only at the start of input,
        // so next() returns the whole page.
        try (Scanner page = new Scanner(new URL(links.getDataString()).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("<a href=\"https://pmkisan.gov.in/\">पीएम किसान / PM-Kisan</a>"));
        }
    }

    @Test
    public void theLanguageSwitchRebuildsTheDashboardInEnglish() {
        // The language menu item recreates MainActivity. The wait therefore compares
        // controller.get() with the old instance, then checks the English title and the first
        // tab's title.
        shadowOf(main).clickMenuItem(R.id.action_language);
        Wait.until("the English dashboard", () -> {
            MainActivity now = controller.get();
            return now != main && ((TextView) now.findViewById(R.id.tv_title)).getText().toString().equals("Crop Doctor")
                    && ((ViewPager) now.findViewById(R.id.dashboard_pager)).getAdapter().getPageTitle(0).equals("Home");
        });
        // Writes language id "1" back, the id under which the Hindi texts are shown.
        new AppPreferences(main).setLanguageId("1");
    }
}
