/*
 * Keeps the registration activity's zone choice as raw text: the chosen row's tvValue string goes
 * into zoneValue without parsing, and clearing the choice stores the string "0". No further load
 * is started from here.
 */
package app.listeners2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import igkv.ehaat.Activity.RegistrationActivity;
import igkv.ehaat.R;

public class RegistrationZoneSelectListener implements AdapterView.OnItemSelectedListener {
    private final RegistrationActivity.RegistrationZoneLoadTask owner;

    public RegistrationZoneSelectListener(RegistrationActivity.RegistrationZoneLoadTask owner) {
        this.owner = owner;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        TextView clickedUnitValue = view.findViewById(R.id.tvValue);
        this.owner.activity.zoneValue = clickedUnitValue.getText().toString();
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
        this.owner.activity.zoneValue = "0";
    }
}
