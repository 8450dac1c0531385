package igkv.igkvcropdoctor.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import igkv.igkvcropdoctor.R;

/**
 * The Crop Doctor screens' frame: a toolbar with the title (tv_title) and the content_frame that
 * each screen inflates its layout into. INTENT_REFRESH_LANGUAGE is broadcast when the farmer
 * changes the language, so that open screens rebuild their texts.
 */
public class BaseActivity extends AppCompatActivity {
    public static final String INTENT_REFRESH_LANGUAGE = "igkv.igkvcropdoctor.INTENT_REFRESH_LANGUAGE";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
}
