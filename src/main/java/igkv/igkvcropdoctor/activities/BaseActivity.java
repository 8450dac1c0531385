package igkv.igkvcropdoctor.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.common.AppPreferences;

/**
 * The Crop Doctor screens' frame: a toolbar with the title (tv_title) and the content_frame that
 * each screen inflates its layout into. INTENT_REFRESH_LANGUAGE is broadcast when the farmer
 * changes the language, so that open screens rebuild their texts.
 */
public class BaseActivity extends AppCompatActivity {
    public static final String INTENT_REFRESH_LANGUAGE = "igkv.igkvcropdoctor.INTENT_REFRESH_LANGUAGE";
    /** The colour themes, by AppPreferences.getThemeStyle() ("1" is the first). */
    public static final int[] THEME_STYLES = {R.style.ThemeColor1, R.style.ThemeColor2, R.style.ThemeColor3, R.style.ThemeColor4};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getTheme().applyStyle(THEME_STYLES[Integer.parseInt(new AppPreferences(this).getThemeStyle()) - 1], true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
}
