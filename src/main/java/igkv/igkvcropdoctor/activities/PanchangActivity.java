/*
 * Hosts the e-Panchang screen: a WeatherFragment placed in content_frame under a title chosen by
 * language.
 */
package igkv.igkvcropdoctor.activities;

import android.os.Bundle;
import android.widget.TextView;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.fragment.WeatherFragment;

/** e-Panchang on its own screen (the dashboard slider opens it). */
public class PanchangActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(new AppPreferences(this).getLanguageId().equals("1") ? "ई-पंचांग" : "e-Panchang");
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new WeatherFragment()).commit();
    }
}
