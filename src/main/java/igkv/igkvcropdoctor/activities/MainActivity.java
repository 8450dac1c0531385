/*
 * Runs the signed-in farmer's dashboard: DashboardViewFragment fills the content frame, and the
 * options menu switches the language, picks a colour theme, or opens the team, admin and
 * crop-variety screens. Language and theme changes are written to AppPreferences and take effect
 * by recreating the activity, since BaseActivity applies them in onCreate.
 */
package igkv.igkvcropdoctor.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import igkv.customhiring.Activity.TeamMembersActivity;
import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.activities.admin.activity.AdminActivity;
import igkv.igkvcropdoctor.activities.crop_variety_related.CalleVioDetailMainActivity;
import igkv.igkvcropdoctor.adapter.Theme_View_Adapter;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.fragment.DashboardViewFragment;
import igkv.igkvcropdoctor.model.ThemeViewModel;

/** The signed-in farmer's home: the dashboard, and a menu (language, theme, team, admin, crop varieties). */
public class MainActivity extends BaseActivity {
    /**
     * Kept for the menu handlers, which read and change the language and theme.
     */
    private AppPreferences appPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appPreferences = new AppPreferences(this);
        ((TextView) findViewById(R.id.tv_title)).setText(appPreferences.getLanguageId().equals("1") ? "क्रॉप डॉक्टर" : "Crop Doctor");
        // The dashboard fragment is restored on recreation, so it is added only on a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new DashboardViewFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_language) {
            // Toggles the language id between "1" (Hindi texts) and "2".
            appPreferences.setLanguageId(appPreferences.getLanguageId().equals("1") ? "2" : "1");
            // Recreating rebuilds this screen's title in the new language.
            recreate();
            // setPackage keeps the broadcast inside this app, so only its own open screens receive
            // the refresh.
            sendBroadcast(new Intent(INTENT_REFRESH_LANGUAGE).setPackage(getPackageName()));
            return true;
        }
        if (item.getItemId() == R.id.action_team) {
            startActivity(new Intent(this, TeamMembersActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.action_admin) {
            startActivity(new Intent(this, AdminActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.action_theme) {
            showThemeDialog();
            return true;
        }
        if (item.getItemId() == R.id.action_crop_variety) {
            startActivity(new Intent(this, CalleVioDetailMainActivity.class));
            return true;
        }
        // Items not handled here fall back to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /** The theme picker: the chosen theme is kept in AppPreferences and applied by recreating the screen. */
    private void showThemeDialog() {
        final List<ThemeViewModel> themes = new ArrayList<>();
        // The four swatches are in the same order as BaseActivity.THEME_STYLES, so a swatch's
        // index matches its style.
        for (int image : new int[]{R.drawable.theme_color_1, R.drawable.theme_color_2, R.drawable.theme_color_3, R.drawable.theme_color_4}) {
            themes.add(new ThemeViewModel(image));
        }
        final Dialog dialog = new Dialog(this);
        RecyclerView recyclerView = new RecyclerView(this);
        // One column per theme, so all four swatches sit in a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, themes.size()));
        recyclerView.setAdapter(new Theme_View_Adapter(this, themes, model -> {
            // Stored as the 1-based position: the third swatch gives "3", which BaseActivity turns
            // into index 2, ThemeColor3.
            appPreferences.setThemeStyle(String.valueOf(themes.indexOf(model) + 1));
            dialog.dismiss();
            // BaseActivity applies the theme in onCreate, so only recreating the activity shows
            // the new colours.
            recreate();
        }, recyclerView));
        dialog.setContentView(recyclerView);
        dialog.show();
    }
}
