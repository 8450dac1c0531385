/*
 * Shows the given layout when the checked radio button's label is the Hindi or English yes, and
 * hides it for any other label.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import igkv.customhiring.Activity.Farmer.PostNewAddRentActivity;

public class YesNoVisibilityListener implements RadioGroup.OnCheckedChangeListener {

    public final LinearLayout layout;

    public YesNoVisibilityListener(
            PostNewAddRentActivity activity,
            LinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // This will give you radiobutton in your selected id
        RadioButton radioButton = radioGroup.findViewById(checkedId);
        // This will give your radio button selected text
        String selectedText = radioButton.getText().toString();

        // The match is on the visible label, so a button relabelled, for example, to "YES" would
        // hide the layout.
        boolean yesSelected = selectedText.equals("हाँ")|| selectedText.equals("Yes");
        layout.setVisibility(yesSelected ? View.VISIBLE : View.GONE);
}}
