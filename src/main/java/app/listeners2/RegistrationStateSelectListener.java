/*
 * Handles the state spinner in the registration activity, reached through the state-loading task
 * that the city handler starts: tvTitle text becomes stateName and tvValue, parsed by TextHelpers,
 * becomes stateId. A positive id starts the detail-loading task; clearing the choice resets the id
 * to 0 and the name to empty.
 */
package app.listeners2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.text.TextHelpers;
import igkv.ehaat.Activity.RegistrationActivity;
import igkv.ehaat.R;

public class RegistrationStateSelectListener implements AdapterView.OnItemSelectedListener {
    private final RegistrationActivity.RegistrationStateLoadTask owner;

    public RegistrationStateSelectListener(RegistrationActivity.RegistrationStateLoadTask owner) {
        this.owner = owner;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        TextView clickedUnitValue = view.findViewById(R.id.tvValue);
        TextView clickedUnitName = view.findViewById(R.id.tvTitle);

        this.owner.activity.stateName = clickedUnitName.getText().toString();
        this.owner.activity.stateId = TextHelpers.parseTextInt(clickedUnitValue);
        // An id of 0 or below leaves the detail list unloaded.
        if (this.owner.activity.stateId > 0) {
            this.owner.activity.new RegistrationDetailLoadTask().execute(new String[0]);
        }
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
        this.owner.activity.stateId = 0;
        this.owner.activity.stateName = "";
    }
}
