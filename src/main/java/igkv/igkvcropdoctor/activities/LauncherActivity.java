package igkv.igkvcropdoctor.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import igkv.igkvcropdoctor.common.AppPreferences;

/**
 * Starts the app: the terms first, until the farmer has agreed; then the sign-in, until the
 * farmer has signed in; then the dashboard.
 */
public class LauncherActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> next;
        if (!"Yes".equals(getSharedPreferences("CropDoctorNew", MODE_PRIVATE).getString("isAgree", ""))) {
            next = AgreeActivity.class;
        } else if (!new AppPreferences(this).isLoggedIn()) {
            next = FarmerLoginSignUpActivity.class;
        } else {
            next = MainActivity.class;
        }
        startActivity(new Intent(this, next));
        finish();
    }
}
