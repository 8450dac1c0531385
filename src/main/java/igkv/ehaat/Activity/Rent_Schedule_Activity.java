/*
 * Offers two spinners: the charging mode, per day (value "1") or per hour (value "2"), and a start
 * hour from 6:00 to 18:00. RentScheduleHolder builds both lists as SpinnerModel title and value
 * pairs and puts them in SpinnerTitleValueAdapter. It then hands itself to the select listeners,
 * and its activity field points back to this screen.
 */
package igkv.ehaat.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners2.RentScheduleSelectListener;
import app.listeners2.RentScheduleTimeSelectListener;
import igkv.customhiring.Model.SpinnerModel;
import igkv.ehaat.Adapter.SpinnerTitleValueAdapter;
import igkv.ehaat.R;

import java.util.ArrayList;
import java.util.List;

/** Picks how a rented item is charged (per day or per hour) and the hour it is wanted from. */
public class Rent_Schedule_Activity extends AppCompatActivity {
    public int scheduleValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_schedule);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The spinners are found here and passed in, so the holder does no view lookups of its
        // own.
        new RentScheduleHolder().bind(findViewById(R.id.spnrSchedule), findViewById(R.id.spnrTime));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public class RentScheduleHolder {
        public Rent_Schedule_Activity activity = Rent_Schedule_Activity.this;

        public void bind(Spinner scheduleSpinner, Spinner timeSpinner) {
            List<SpinnerModel> schedules = new ArrayList<>();
            // Each title shows both languages, so no language check is needed here.
            schedules.add(new SpinnerModel("प्रतिदिन / Per Day", "1"));
            schedules.add(new SpinnerModel("प्रति घंटा / Per Hour", "2"));
            scheduleSpinner.setAdapter(new SpinnerTitleValueAdapter(activity, schedules));
            scheduleSpinner.setOnItemSelectedListener(new RentScheduleSelectListener(this));
            List<SpinnerModel> hours = new ArrayList<>();
            // The range is inclusive: 13 entries with values "6" to "18" and titles such as "6:00"
            // and "18:00", in 24-hour form.
            for (int hour = 6; hour <= 18; hour++) {
                hours.add(new SpinnerModel(hour + ":00", "" + hour));
            }
            timeSpinner.setAdapter(new SpinnerTitleValueAdapter(activity, hours));
            timeSpinner.setOnItemSelectedListener(new RentScheduleTimeSelectListener(this));
        }
    }
}
