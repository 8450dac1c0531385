package igkv.customhiring.Utils;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import igkv.customhiring.R;

/** Custom Hiring's name for the e-Haat helper of the same name, with the form helpers of its screens. */
public class CommonFunctions extends igkv.ehaat.Utils.CommonFunctions {

    /** The background of Custom Hiring's forms. */
    public int getBackground() {
        return R.color.ch_form_background;
    }

    /** Marks the spinner's shown choice with the error. */
    public void setSpinnerError(Spinner spinner, String error) {
        View view = spinner.getSelectedView();
        TextView text = view instanceof TextView ? (TextView) view : view == null ? null : (TextView) view.findViewById(R.id.tvTitle);
        if (text != null) {
            text.setError(error);
        }
    }
}
