/*
 * Records the address spinner choice on the delivery-address activity through its address-loading
 * task: the row's tvTitle text becomes addressName and its tvValue number becomes addressId. As
 * the last step of the unit, quantity, address chain it starts no further load; clearing the
 * choice resets the id to 0 and the name to empty.
 */
package app.listeners2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.text.TextHelpers;
import igkv.ehaat.Activity.Deal_Done_Delivery_Address_Activity;
import igkv.ehaat.R;

public class DeliveryValueSelectListener implements AdapterView.OnItemSelectedListener {
    private final Deal_Done_Delivery_Address_Activity.DeliveryAddressLoadTask owner;

    public void onNothingSelected(AdapterView<?> adapterView) {
        this.owner.activity.addressId = 0;
        this.owner.activity.addressName = "";
    }

    public DeliveryValueSelectListener(Deal_Done_Delivery_Address_Activity.DeliveryAddressLoadTask owner) {
        this.owner = owner;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        TextView clickedUnitValue = view.findViewById(R.id.tvValue);
        TextView clickedUnitName = view.findViewById(R.id.tvTitle);

        this.owner.activity.addressName = clickedUnitName.getText().toString();
        this.owner.activity.addressId = TextHelpers.parseTextInt(clickedUnitValue);

    }
}
