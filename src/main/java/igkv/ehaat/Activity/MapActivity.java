/*
 * Shows a PlainMapView that opens centred on the phone's position, with the title "My Location" or
 * its Hindi form. The search box's editor action and the GPS icon are handled by listener objects
 * that are given this activity. prepareSearch and moveCamera are public, and every camera move in
 * this class goes through moveCamera, which passes position, zoom and title on to the map view.
 */
package igkv.ehaat.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.model.LatLng;

import app.listeners2.MapGpsClickListener;
import app.listeners2.MapSearchEditorListener;
import igkv.ehaat.R;
import igkv.ehaat.Utils.AppPreferences;
import igkv.ehaat.Utils.GPSTracker;
import igkv.maps.PlainMapView;

/** A map that opens at the phone's position; a place typed in the search box moves it there. */
public class MapActivity extends AppCompatActivity {
    /**
     * Zoom level used when showing the device position.
     */
    public static final float DEFAULT_ZOOM = 15f;
    public EditText searchText;
    public PlainMapView mapView;
    public AppPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        prefs = new AppPreferences(this);
        setTitle(prefs.getLanguage().equals("1") ? "नक्शा" : "Map");
        mapView = findViewById(R.id.map);
        searchText = findViewById(R.id.input_search);
        searchText.setOnEditorActionListener(new MapSearchEditorListener(this));
        findViewById(R.id.ic_gps).setOnClickListener(new MapGpsClickListener(this));
        // Runs once while the screen is being created, so the map opens at the phone's position.
        showDeviceLocation();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Hides the keyboard before a search. */
    public void prepareSearch() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the search field's window token, so the keyboard no longer
        // covers the map.
        manager.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
    }

    public void showDeviceLocation() {
        // Each call builds a new tracker and reads its latitude and longitude right away.
        GPSTracker gps = new GPSTracker(this);
        moveCamera(new LatLng(gps.getLatitude(), gps.getLongitude()), DEFAULT_ZOOM,
                prefs.getLanguage().equals("1") ? "मेरा स्थान" : "My Location");
    }

    public void moveCamera(LatLng latLng, float zoom, String title) {
        mapView.moveCamera(latLng, zoom, title);
    }
}
