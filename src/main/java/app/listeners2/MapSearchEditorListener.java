/*
 * Turns the search box's editor action into a map move. The activity first prepares for the
 * search, then the box text is geocoded with Android's Geocoder, asking for at most one match, and
 * moveCamera is called with that match at the default zoom. A geocoding IOException is logged and
 * leaves the result list empty, so moveCamera is not called. The listener returns false, so the
 * event is not consumed and the TextView's own handling still runs.
 */
package app.listeners2;

import android.location.Address;
import android.location.Geocoder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.text.TextHelpers;

import com.google.android.gms.maps.model.LatLng;

import igkv.ehaat.Activity.MapActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MapSearchEditorListener implements TextView.OnEditorActionListener {
    private final MapActivity activity;

    public MapSearchEditorListener(MapActivity activity) {
        this.activity = activity;
    }

    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Search and Done are tested first, so for those actions the key event is never read.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE ||
                keyEvent.getAction() == KeyEvent.ACTION_DOWN ||
                keyEvent.getAction() == KeyEvent.KEYCODE_ENTER) {

            this.activity.prepareSearch();
            Log.d("MapActivity", "geoLocate: geolocating");
            String searchString = this.activity.searchText.getText().toString();
            Geocoder geocoder = new Geocoder(this.activity);
            List<Address> list = new ArrayList<>();
            try {
                list = geocoder.getFromLocationName(searchString, 1);
            } catch (IOException e) {
                Log.d("MapActivity", TextHelpers.newStringBuilder("geoLocate: IOException: ").append(e.getMessage()).toString());
            }
            if (list.size() > 0) {
                Address address = list.get(0);
                Log.d("MapActivity", TextHelpers.newStringBuilder("geoLocate: Found a location : ").append(address.toString()).toString());

                // Zooms to the default level and uses the first address line as the title.
                this.activity.moveCamera(new LatLng(address.getLatitude(), address.getLongitude()), MapActivity.DEFAULT_ZOOM, address.getAddressLine(0));
            }
        }
        return false;
    }
}
