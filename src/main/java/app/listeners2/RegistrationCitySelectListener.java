/*
 * Handles the city spinner in the registration activity, reached through its zone-loading task:
 * the chosen row's tvTitle text becomes cityName and its tvValue number becomes cityId. A positive
 * id starts the state-loading task, the next load in the registration chain; clearing the choice
 * sets the id to 0 and the name to empty.
 */
package app.listeners2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.text.TextHelpers;
import igkv.ehaat.Activity.RegistrationActivity;
import igkv.ehaat.R;

public class RegistrationCitySelectListener implements AdapterView.OnItemSelectedListener {
    private final RegistrationActivity.RegistrationZoneLoadTask owner;

    public RegistrationCitySelectListener(RegistrationActivity.RegistrationZoneLoadTask owner) {
        this.owner = owner;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        TextView clickedUnitValue = view.findViewById(R.id.tvValue);
        TextView clickedUnitName = view.findViewById(R.id.tvTitle);

        this.owner.activity.cityName = clickedUnitName.getText().toString();
        this.owner.activity.cityId = TextHelpers.parseTextInt(clickedUnitValue);
        // Ids of 0 or below start no load.
        if (this.owner.activity.cityId > 0) {
            this.owner.activity.new RegistrationStateLoadTask().execute(new String[0]);
        }
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
        this.owner.activity.cityId = 0;
        this.owner.activity.cityName = "";
    }
}
