/*
 * Listens on the rent schedule time spinner, reached through the schedule holder. A selection
 * reads the row's tvValue text with Integer.parseInt, so non-numeric text throws
 * NumberFormatException out of the callback; clearing the choice does nothing.
 */
package app.listeners2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import igkv.ehaat.Activity.Rent_Schedule_Activity;
import igkv.ehaat.R;

public class RentScheduleTimeSelectListener implements AdapterView.OnItemSelectedListener {
    private final Rent_Schedule_Activity.RentScheduleHolder owner;

    public RentScheduleTimeSelectListener(Rent_Schedule_Activity.RentScheduleHolder owner) {
        this.owner = owner;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        TextView clickedTimeValue = view.findViewById(R.id.tvValue);
        Integer.parseInt(clickedTimeValue.getText().toString());
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
