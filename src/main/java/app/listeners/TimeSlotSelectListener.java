/*
 * Handles selection in the third and last of the delivery activity's chained spinners: the chosen
 * row's tvTitle text and tvValue number are stored as thirdSpinnerTitle and thirdSpinnerId, and no
 * further task is started.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.text.TextHelpers;
import igkv.customhiring.Fragments.Deal_Done_Delivery_Address_Activity;
import igkv.customhiring.R;

public class TimeSlotSelectListener implements AdapterView.OnItemSelectedListener {
    private final Deal_Done_Delivery_Address_Activity.ThirdSpinnerTask parent;

    public TimeSlotSelectListener(Deal_Done_Delivery_Address_Activity.ThirdSpinnerTask task) {
        parent = task;
    }

    @Override
    public void onItemSelected(AdapterView<?> ad_View, View v, int i, long l) {
        TextView Tv_Value = v.findViewById(R.id.tvValue);
        TextView Tv_Title = v.findViewById(R.id.tvTitle);

        parent.activity.thirdSpinnerTitle = Tv_Title.getText().toString();
        parent.activity.thirdSpinnerId = TextHelpers.parseTextInt(Tv_Value);
    }

    @Override
    public void onNothingSelected(AdapterView<?> ad_View) {
        // With nothing selected the id falls back to 0 and the title to an empty string, the same
        // values the other spinner listeners use for no choice.
        parent.activity.thirdSpinnerId = 0;
        parent.activity.thirdSpinnerTitle = "";
    }
}
