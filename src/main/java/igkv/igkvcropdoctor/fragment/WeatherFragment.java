/*
 * Shows the current month and year, a seven-day strip for the current week, and a list of the
 * month's entries fetched from the getPanchangList service. onViewCreated reads the language id
 * once and uses it twice: to pick Hindi or English names for dates, and as a POST parameter, so
 * the labels and the server text share one language. The week grid is built locally from a cloned
 * Calendar. The month list starts empty and is filled later by the Volley callback, which groups
 * rows under bold section headers. Server, JSON and network failures all end up as text in
 * tvNoRecord.
 */
package igkv.igkvcropdoctor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.adapter._CalendarWeek;
import igkv.igkvcropdoctor.adapter._CurrentMonthDetail;
import igkv.igkvcropdoctor.app.MyApplication;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.db_config.config;

/** e-Panchang: this week's days, and the farm work of the current month from the server. */
public class WeatherFragment extends Fragment {
    /**
     * Endpoint that receives the POST with language_id and month; the reply must hold a
     * PanchangListResponse object.
     */
    private static final String URL = config.BASE_URL + "DSSNew/webservices/CropDoctor2.asmx/getPanchangList";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_weather, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final String languageId = new AppPreferences(getActivity()).getLanguageId();
        // Language id "1" selects Hindi names for the month and the weekdays; any other id falls
        // back to English.
        Locale locale = languageId.equals("1") ? new Locale("hi") : Locale.ENGLISH;
        final Calendar today = Calendar.getInstance();
        ((TextView) view.findViewById(R.id.tv_month)).setText(new SimpleDateFormat("MMMM yyyy", locale).format(today.getTime()));

        // Cloned so that moving to the week's start leaves today unchanged, since the month title
        // and the month parameter still read it. Setting DAY_OF_WEEK to the first day of the week
        // moves back within the current week; e.g. on a Wednesday with Sunday first, day goes back
        // three days.
        Calendar day = (Calendar) today.clone();
        day.set(Calendar.DAY_OF_WEEK, day.getFirstDayOfWeek());
        SimpleDateFormat dayName = new SimpleDateFormat("EEE", locale);
        String[] weekDays = new String[7];
        ArrayList<HashMap<String, String>> week = new ArrayList<>();
        // Seven steps from the week's first day. add rolls over month ends, so a week spanning two
        // months gives day numbers such as 29, 30, 31, 1, 2, 3, 4.
        for (int i = 0; i < 7; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            weekDays[i] = dayName.format(day.getTime());
            HashMap<String, String> cell = new HashMap<>();
            // week_id holds the day of the month, not an id; weekName holds the short day name,
            // which is also passed on separately in weekDays.
            cell.put("week_id", String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            cell.put("weekName", weekDays[i]);
            week.add(cell);
        }
        ((GridView) view.findViewById(R.id.grid_week)).setAdapter(new _CalendarWeek(getActivity(), week, weekDays));

        final _CurrentMonthDetail monthDetail = new _CurrentMonthDetail(getActivity());
        ListView listView = view.findViewById(R.id.list_month_detail);
        listView.setAdapter(monthDetail);
        final TextView tvNoRecord = view.findViewById(R.id.tvNoRecord);
        // Until rows are added the empty ListView shows tvNoRecord, which is also where every
        // failure message is written.
        listView.setEmptyView(tvNoRecord);

        StringRequest request = new StringRequest(Request.Method.POST, URL, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response).getJSONObject("PanchangListResponse");
                // Any Success value other than "1" shows the server's Message and adds no rows.
                if (!jsonObject.getString("Success").equals("1")) {
                    tvNoRecord.setText(jsonObject.getString("Message"));
                    return;
                }
                JSONArray list = jsonObject.getJSONArray("PanchangList");
                // heading starts as null, so the first row always opens a section. Later rows open
                // a new one only when their heading differs from the previous row's, so rows must
                // arrive grouped by heading; e.g. headings A, A, B, A give three sections.
                String heading = null;
                for (int i = 0; i < list.length(); i++) {
                    JSONObject row = list.getJSONObject(i);
                    if (!row.getString("heading").equals(heading)) {
                        heading = row.getString("heading");
                        monthDetail.addSectionHeaderItem("<b>" + heading + "</b>");
                    }
                    monthDetail.addItem(row.getString("detail"));
                }
            } catch (JSONException e) {
                // A malformed reply shows the exception text in the empty view; rows added before
                // the failure stay in the list.
                tvNoRecord.setText(e.toString());
            }
        }, error -> tvNoRecord.setText("सर्वर से संपर्क नहीं हो सका / Could not reach the server")) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("language_id", languageId);
                params.put("month", String.valueOf(today.get(Calendar.MONTH) + 1));
                return params;
            }
        };
        // Queued on the application's shared queue; the callbacks run later on the main thread and
        // use the views captured above.
        MyApplication.getInstance(getActivity()).addToRequestQueue(request);
    }
}
