/*
 * Hosts the online complaints fragment and titles the screen in Hindi when the saved language id
 * is "1", or in English otherwise.
 */
package igkv.igkvcropdoctor.admission.activities;

import android.os.Bundle;
import android.widget.TextView;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.activities.BaseActivity;
import igkv.igkvcropdoctor.admission.fragment.FragmentOnlineComplaint;
import igkv.igkvcropdoctor.common.AppPreferences;

/** "Apply online" from the dashboard: the online complaints. */
public class DashboardAdmissionActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(new AppPreferences(this).getLanguageId().equals("1") ? "ऑनलाइन शिकायत" : "Online complaint");
        // Each onCreate, including one after rotation, puts a new fragment into content_frame in
        // place of whatever it holds.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new FragmentOnlineComplaint()).commit();
    }
}
