/*
 * Shows the crop chooser for problem identification: a titled BaseActivity frame that holds
 * IdentificationProblemFragment.
 */
package igkv.igkvcropdoctor.activities;

import android.os.Bundle;
import android.widget.TextView;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.fragment.IdentificationProblemFragment;

/** Problem identification from the dashboard: the crops to choose from (IdentificationProblemFragment). */
public class CD_Crop extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(new AppPreferences(this).getLanguageId().equals("1")
                ? "समस्या की पहचान" : "Problem Identification");
        // On recreation the restored fragment is already in content_frame, so it is added only
        // when there is no saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new IdentificationProblemFragment()).commit();
        }
    }
}
