/*
 * Copies the address spinner's selection into the delivery activity: the row text becomes
 * selectedAddress, the entry at the same position in addressDetailList becomes
 * selectedAddressDetail, and that detail is shown in tvAddressDetail.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import igkv.customhiring.Fragments.Deal_Done_Delivery_Address_Activity;

public class AddressSelectListener implements AdapterView.OnItemSelectedListener {
    private final Deal_Done_Delivery_Address_Activity activity;

    public AddressSelectListener(Deal_Done_Delivery_Address_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedAddress = parent.getItemAtPosition(position).toString();
        // With an empty addressList the detail is not looked up, so the previous
        // selectedAddressDetail is shown again.
        if (activity.addressList.size() > 0) {
            activity.selectedAddressDetail = activity.addressDetailList.get(position);
        }
        activity.tvAddressDetail.setText(activity.selectedAddressDetail);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Only the two fields are cleared; tvAddressDetail keeps its old text.
        activity.selectedAddress = "";
        activity.selectedAddressDetail = "";
    }
}
