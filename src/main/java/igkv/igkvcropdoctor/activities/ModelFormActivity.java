/*
 * Shows the model forms in the shared activity frame: a title chosen by language, with a
 * ModelFormFragment placed in content_frame.
 */
package igkv.igkvcropdoctor.activities;

import android.os.Bundle;
import android.widget.TextView;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.fragment.ModelFormFragment;

/** The model forms on their own screen. */
public class ModelFormActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(new AppPreferences(this).getLanguageId().equals("1") ? "मॉडल फॉर्म" : "Model Form");
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new ModelFormFragment()).commit();
    }
}
