/*
 * Robolectric tests of four dashboard features, fed by the stub server: the weather task, the
 * Panchang activity, the model form list and the query fragment. Some expected values are read
 * from the stub's own tables, such as the Panchang rows for the current month. Those checks
 * therefore follow the date on which the tests run.
 */
package igkv.igkvcropdoctor;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import igkv.igkvcropdoctor.activities.ModelFormActivity;
import igkv.igkvcropdoctor.activities.PanchangActivity;
import igkv.igkvcropdoctor.app.WeatherFunciton;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.db_config.config;
import igkv.igkvcropdoctor.fragment.QueryFragment;
import igkv.stub.StubServer;

import static igkv.stub.StubServer.is;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardPagesTest {
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void weatherOfThePositionAndARefusedKey() {
        // A one-slot array lets the lambda store its result, since a lambda can only capture
        // effectively final locals; updatedAt is not kept.
        final String[][] got = new String[1][];
        new WeatherFunciton.placeIdTask((city, details, temp, humidity, pressure, updatedAt, icon, cnt, min, max, wind) ->
                got[0] = new String[]{city, details, temp, humidity, pressure, icon, cnt, min, max, wind})
                .execute("22.1", "82.1", config.GET_OPEN_WEATHER_MAP_API());
        Wait.until("the weather", () -> got[0] != null);
        assertArrayEquals(new String[]{"Bilaspur", "LIGHT RAIN", "28.4°C", "76%", "1004 hPa", "&#xf019;", "IN", "27.1°C",
                "30.0°C", "2.1 / 200°"}, got[0]);

        final boolean[] called = {false};
        final WeatherFunciton.placeIdTask refused = new WeatherFunciton.placeIdTask(
                (a, b, c, d, e, f, g, h, i, j, k) -> called[0] = true);
        // With a wrong key the task must finish without calling back, so the test waits on the
        // task's status instead of on the callback.
        refused.execute("22.1", "82.1", "not-the-key");
        Wait.until("the refusal", () -> refused.getStatus() == AsyncTask.Status.FINISHED);
        assertFalse(called[0]);
    }

    @Test
    public void panchangShowsThisWeekAndTheMonthsFarmWork() {
        PanchangActivity activity = Robolectric.buildActivity(PanchangActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_month_detail);
        Wait.until("the month's work", () -> list.getAdapter().getCount() > 0);

        GridView grid = activity.findViewById(R.id.grid_week);
        // The week grid has seven cells, and one of them must show today's day of month; cells are
        // built by calling getView directly with no recycled view.
        assertEquals(7, grid.getAdapter().getCount());
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        boolean todayShown = false;
        for (int i = 0; i < 7; i++) {
            todayShown |= today.equals(((android.widget.TextView) grid.getAdapter().getView(i, null, grid)
                    .findViewById(R.id.num_events_per_day)).getText().toString());
        }
        assertTrue(todayShown);

        // Calendar.MONTH is zero-based, so 1 is added to match the table's month column.
        String month = String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
        List<Map<String, Object>> rows = StubServer.start().select("Panchang",
                row -> is(row, "month", month) && is(row, "language_id", "1"));
        // Each Panchang row gives two list items, a bold heading and then its detail, so three
        // rows make six items.
        assertEquals(rows.size() * 2, list.getAdapter().getCount());
        assertEquals("<b>" + rows.get(0).get("heading") + "</b>", list.getAdapter().getItem(0));
        assertEquals(rows.get(0).get("detail"), list.getAdapter().getItem(1));
    }

    @Test
    public void modelFormOpensTheChosenForm() {
        ModelFormActivity activity = Robolectric.buildActivity(ModelFormActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_model_form);
        Wait.until("the forms", () -> list.getAdapter().getCount() == 3);
        assertEquals("किसान क्रेडिट कार्ड आवेदन पत्र", list.getAdapter().getItem(0));
        // Clicking the first form must open an ACTION_VIEW intent for its image under BASE_URL.
        shadowOf(list).performItemClick(0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(config.BASE_URL + "DSSNew/ModelForms/kisan_credit_card.jpg", open.getDataString());
    }

    @Test
    public void queryIsSentAndListedAwaitingItsAnswer() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // User "1" is stored before the fragment is added, and the stub holds one answered query
        // for that user.
        new AppPreferences(activity).setUserId("1");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new QueryFragment()).commitNow();
        ListView list = activity.findViewById(R.id.list_query);
        Wait.until("the farmer's queries", () -> list.getAdapter().getCount() == 1);
        assertTrue(((Map<?, ?>) list.getAdapter().getItem(0)).get("answer").toString().startsWith("नत्रजन की कमी"));

        ((EditText) activity.findViewById(R.id.et_query)).setText("गेहूं में दीमक लगी है");
        activity.findViewById(R.id.btn_send_query).performClick();
        // The sent query is added after the existing one, at index 1, with the awaiting-answer
        // text in place of an answer.
        Wait.until("the new query", () -> list.getAdapter().getCount() == 2);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Your question has been sent"));
        Map<?, ?> sent = (Map<?, ?>) list.getAdapter().getItem(1);
        assertTrue(sent.get("query").toString().endsWith("गेहूं में दीमक लगी है"));
        assertEquals("उत्तर की प्रतीक्षा है / Awaiting the expert's answer", sent.get("answer"));
    }
}
