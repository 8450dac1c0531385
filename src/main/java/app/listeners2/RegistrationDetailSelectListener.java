/*
 * Stores the registration activity's detail choice, reached through its detail-loading task: the
 * row's tvTitle text becomes detailName and its tvValue number becomes detailId. Unlike the city
 * and state handlers it starts no further load, ending the chain; clearing the choice resets the
 * id to 0 and the name to empty.
 */
package app.listeners2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.text.TextHelpers;
import igkv.ehaat.Activity.RegistrationActivity;
import igkv.ehaat.R;

public class RegistrationDetailSelectListener implements AdapterView.OnItemSelectedListener {
    private final RegistrationActivity.RegistrationDetailLoadTask owner;

    public void onNothingSelected(AdapterView<?> adapterView) {
        this.owner.activity.detailId = 0;
        this.owner.activity.detailName = "";
    }

    public RegistrationDetailSelectListener(RegistrationActivity.RegistrationDetailLoadTask owner) {
        this.owner = owner;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        TextView clickedUnitValue = view.findViewById(R.id.tvValue);
        TextView clickedUnitName = view.findViewById(R.id.tvTitle);

        this.owner.activity.detailName = clickedUnitName.getText().toString();
        this.owner.activity.detailId = TextHelpers.parseTextInt(clickedUnitValue);


    }
}
