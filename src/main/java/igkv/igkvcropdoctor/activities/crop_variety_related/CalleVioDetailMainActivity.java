/*
 * Hosts a single screen: it inflates a layout with a toolbar and a frame container, then places
 * SelectCropDetailFragment into that container. The toolbar gets a left-to-right gradient and
 * becomes the support action bar, with the app name as its title. Fragments can toggle the Up
 * arrow through showUpButton and hideUpButton, and pressing Up pops the fragment back stack.
 */
package igkv.igkvcropdoctor.activities.crop_variety_related;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.fragment.crop_variety_related.SelectCropDetailFragment;

public class CalleVioDetailMainActivity extends AppCompatActivity {
    public AppPreferences appPreferences;
    public Toolbar toolbar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_variety_detail_main);
        appPreferences = new AppPreferences(this);
        // Every creation writes language id "1" into preferences, replacing whatever was stored
        // before.
        appPreferences.setLanguageId("1");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        GradientDrawable gd = new GradientDrawable();
        gd.setColors(new int[]{getResources().getColor(R.color.c10),getResources().getColor(R.color.c11)});
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        toolbar.setBackground(gd);

        TextView mTitle = (TextView) findViewById(R.id.tv_title);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            mTitle.setText(R.string.app_name);
        }
        displaySelectedScreen(0);
    }

    /**
     * itemId is not read. Each call replaces the container with a fresh SelectCropDetailFragment,
     * and the transaction is not added to the back stack.
     */
    public void displaySelectedScreen(int itemId) {

        //creating fragment object
        Fragment fragment = new SelectCropDetailFragment();
        //replacing the fragment
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frameContainer, fragment);
        ft.commit();
    }

    public void showUpButton() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void hideUpButton() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Pops the top back-stack entry before the default Up handling runs.
        getSupportFragmentManager().popBackStack();
        return super.onSupportNavigateUp();
    }
}
