/*
 * Hands GPS-button clicks to the map activity: each click logs under the MapActivity tag, then
 * calls the activity's showDeviceLocation.
 */
package app.listeners2;

import android.util.Log;
import android.view.View;

import igkv.ehaat.Activity.MapActivity;

public class MapGpsClickListener implements View.OnClickListener {
    private final MapActivity activity;

    public MapGpsClickListener(MapActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Log.d("MapActivity", "onClick: Clicked on GPS images ");
        this.activity.showDeviceLocation();
    }
}
