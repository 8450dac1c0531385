/*
 * Handles selection in the second of the delivery activity's chained spinners: it reads the chosen
 * row's tvTitle text and tvValue number, stores them as secondSpinnerTitle and secondSpinnerId,
 * and starts ThirdSpinnerTask when the id is positive.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.text.TextHelpers;
import igkv.customhiring.Fragments.Deal_Done_Delivery_Address_Activity;
import igkv.customhiring.R;

public class QuantitySelectListener implements AdapterView.OnItemSelectedListener {
    /**
     * The task is held only to reach its activity; every value is written there.
     */
    private final Deal_Done_Delivery_Address_Activity.SecondSpinnerTask parent;

    public QuantitySelectListener(Deal_Done_Delivery_Address_Activity.SecondSpinnerTask task) {
        parent = task;
    }

    @Override
    public void onItemSelected(AdapterView<?> ad_View, View v, int i, long l) {
        TextView Tv_Value = v.findViewById(R.id.tvValue);
        TextView Tv_Title = v.findViewById(R.id.tvTitle);

        parent.activity.secondSpinnerTitle = Tv_Title.getText().toString();
        parent.activity.secondSpinnerId = TextHelpers.parseTextInt(Tv_Value);

        // a valid selection loads the next list
        if (parent.activity.secondSpinnerId > 0) {
            // Only ids above zero start ThirdSpinnerTask; with 0 the title is still stored but
            // nothing loads.
            parent.activity.new ThirdSpinnerTask().execute();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> ad_View) {
        parent.activity.secondSpinnerId = 0;
        parent.activity.secondSpinnerTitle = "";
    }
}
