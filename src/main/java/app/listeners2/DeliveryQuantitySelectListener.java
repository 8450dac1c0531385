/*
 * Handles the quantity spinner and reaches the activity through the quantity-loading task it is
 * bound to. A selection writes the row's tvTitle text to quantityName and the tvValue number to
 * quantityId. A positive id starts the address-loading task, the next step in the chain. Clearing
 * the choice resets the id to 0 and the name to empty.
 */
package app.listeners2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.text.TextHelpers;
import igkv.ehaat.Activity.Deal_Done_Delivery_Address_Activity;
import igkv.ehaat.R;

public class DeliveryQuantitySelectListener implements AdapterView.OnItemSelectedListener {
    private final Deal_Done_Delivery_Address_Activity.DeliveryQuantityLoadTask owner;

    public void onNothingSelected(AdapterView<?> adapterView) {
        this.owner.activity.quantityId = 0;
        this.owner.activity.quantityName = "";
    }

    public DeliveryQuantitySelectListener(Deal_Done_Delivery_Address_Activity.DeliveryQuantityLoadTask owner) {
        this.owner = owner;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        TextView clickedUnitValue = view.findViewById(R.id.tvValue);
        TextView clickedUnitName = view.findViewById(R.id.tvTitle);

        this.owner.activity.quantityName = clickedUnitName.getText().toString();
        this.owner.activity.quantityId = TextHelpers.parseTextInt(clickedUnitValue);
        // An id of 0 or below starts no further load.
        if (this.owner.activity.quantityId > 0) {
            this.owner.activity.new DeliveryAddressLoadTask().execute(new String[0]);
        }

    }
}
