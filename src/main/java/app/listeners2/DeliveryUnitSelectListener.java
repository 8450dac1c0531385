/*
 * Reads the unit spinner row picked in the delivery-address activity, reached through its
 * unit-loading task: tvTitle text becomes unitName and tvValue, parsed by TextHelpers, becomes
 * unitId. A positive id starts the quantity-loading task, the next step in the unit, quantity,
 * address chain; clearing the choice sets the id to 0 and the name to empty.
 */
package app.listeners2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.text.TextHelpers;
import igkv.ehaat.Activity.Deal_Done_Delivery_Address_Activity;
import igkv.ehaat.R;

public class DeliveryUnitSelectListener implements AdapterView.OnItemSelectedListener {
    private final Deal_Done_Delivery_Address_Activity.DeliveryUnitLoadTask owner;

    public void onNothingSelected(AdapterView<?> adapterView) {
        this.owner.activity.unitId = 0;
        this.owner.activity.unitName = "";
    }

    public DeliveryUnitSelectListener(Deal_Done_Delivery_Address_Activity.DeliveryUnitLoadTask owner) {
        this.owner = owner;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        TextView clickedUnitValue = view.findViewById(R.id.tvValue);
        TextView clickedUnitName = view.findViewById(R.id.tvTitle);

          this.owner.activity.unitName = clickedUnitName.getText().toString();
          this.owner.activity.unitId = TextHelpers.parseTextInt(clickedUnitValue);
        // Ids of 0 or below stop the chain here.
        if (this.owner.activity.unitId > 0) {
            this.owner.activity.new DeliveryQuantityLoadTask().execute(new String[0]);
        }


    }
}
