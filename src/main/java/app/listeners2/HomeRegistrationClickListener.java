/*
 * Opens the registration screen from the home activity: each click builds an explicit Intent for
 * RegistrationActivity and starts it, without finishing the home activity. No extras are passed,
 * so the registration screen receives no data from home.
 */
package app.listeners2;

import android.content.Intent;
import android.view.View;

import igkv.ehaat.Activity.HomeActivity;
import igkv.ehaat.Activity.RegistrationActivity;

public class HomeRegistrationClickListener implements View.OnClickListener {
    private final HomeActivity activity;

    public HomeRegistrationClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.activity, RegistrationActivity.class);
        this.activity.startActivity(intent);
    }
}
