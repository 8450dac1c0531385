package igkv.igkvcropdoctor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import igkv.customhiring.Activity.TeamMembersActivity;
import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.activities.crop_variety_related.CalleVioDetailMainActivity;
import igkv.igkvcropdoctor.common.AppPreferences;

/** The signed-in farmer's home: the dashboard, and a menu with the language switch. */
public class MainActivity extends BaseActivity {
    private AppPreferences appPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appPreferences = new AppPreferences(this);
        setTitleText();
    }

    private void setTitleText() {
        ((TextView) findViewById(R.id.tv_title)).setText(appPreferences.getLanguageId().equals("1") ? "क्रॉप डॉक्टर" : "Crop Doctor");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_language) {
            appPreferences.setLanguageId(appPreferences.getLanguageId().equals("1") ? "2" : "1");
            setTitleText();
            sendBroadcast(new Intent(INTENT_REFRESH_LANGUAGE).setPackage(getPackageName()));
            return true;
        }
        if (item.getItemId() == R.id.action_team) {
            startActivity(new Intent(this, TeamMembersActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.action_crop_variety) {
            startActivity(new Intent(this, CalleVioDetailMainActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
