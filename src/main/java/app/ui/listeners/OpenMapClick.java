/*
 * Opens the map screen seeded with the activity's current latitude and longitude, expecting the
 * chosen spot back through onActivityResult under request code 555.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import igkv.customhiring.Activity.Farmer.PostNewAddRentActivity;
import igkv.customhiring.Activity.MapActivity;

public class OpenMapClick implements View.OnClickListener {

    public final PostNewAddRentActivity activity;

    public OpenMapClick(PostNewAddRentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, MapActivity.class);
        // The key is spelled "lattitude", and the map screen must read it under that exact key.
        intent.putExtra("lattitude", activity.latitude);
        intent.putExtra("longitude", activity.longitude);
        // request code of the picked map location
        activity.startActivityForResult(intent, 555);
    }
}
