/*
 * Stores the rent schedule spinner choice on the activity, reached through its schedule holder:
 * the chosen row's tvValue text is parsed by TextHelpers into the integer scheduleValue, and
 * clearing the choice resets it to 0. Nothing else is started.
 */
package app.listeners2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.text.TextHelpers;
import igkv.ehaat.Activity.Rent_Schedule_Activity;
import igkv.ehaat.R;

public class RentScheduleSelectListener implements AdapterView.OnItemSelectedListener {
    private final Rent_Schedule_Activity.RentScheduleHolder owner;

    public RentScheduleSelectListener(Rent_Schedule_Activity.RentScheduleHolder owner) {
        this.owner = owner;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        TextView clickedUnitValue = view.findViewById(R.id.tvValue);
        this.owner.activity.scheduleValue = TextHelpers.parseTextInt(clickedUnitValue);
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
        this.owner.activity.scheduleValue = 0;
    }
}
