/*
 * Opens the expert-advice screen: BaseActivity supplies the toolbar and content_frame, this class
 * sets a Hindi or English title and places AskExpertFragment in the frame, telling the fragment
 * that it was opened as the ASK_EXPERT screen.
 */
package igkv.igkvcropdoctor.activities;

import android.os.Bundle;
import android.widget.TextView;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.common.DbContract;
import igkv.igkvcropdoctor.fragment.AskExpertFragment;

/** Expert advice: the experts with booking, and the farmer's appointments (AskExpertFragment). */
public class AskExpertActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(new AppPreferences(this).getLanguageId().equals("1") ? "विशेषज्ञों की सलाह" : "Experts advice");
        // After a rotation or recreation the fragment manager restores the fragment on its own, so
        // only a fresh start adds one.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            // The fragment reads its opening source from its arguments under FROM_ACTIVITY; this
            // screen passes DbContract.ASK_EXPERT.
            args.putInt(AskExpertFragment.FROM_ACTIVITY, DbContract.ASK_EXPERT);
            AskExpertFragment fragment = new AskExpertFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        }
    }
}
