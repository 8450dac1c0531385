/*
 * Mirrors a spinner choice into the delivery-address activity: the item's text is stored and, when
 * addresses are loaded, so is the detail at the same position; that detail is then shown in the
 * activity's detail view.
 */
package app.listeners2;

import android.view.View;
import android.widget.AdapterView;

import igkv.ehaat.Activity.Deal_Done_Delivery_Address_Activity;

public class DeliveryAddressSelectListener implements AdapterView.OnItemSelectedListener {
    private final Deal_Done_Delivery_Address_Activity activity;

    public DeliveryAddressSelectListener(Deal_Done_Delivery_Address_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        this.activity.selectedAddressText = adapterView.getItemAtPosition(i).toString();
        // With an empty address list the previous detail string is kept and shown again.
        if (this.activity.addressList.size() > 0) {
            this.activity.selectedAddressDetail = (String) this.activity.addressDetailList.get(i);
        }

        this.activity.addressDetailView.setText(this.activity.selectedAddressDetail);


    }

    public void onNothingSelected(AdapterView<?> adapterView) {
        this.activity.selectedAddressText = "";
        this.activity.selectedAddressDetail = "";
    }
}
