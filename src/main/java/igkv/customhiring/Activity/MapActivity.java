package igkv.customhiring.Activity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Locale;

import igkv.customhiring.R;
import igkv.customhiring.Utils.AppPreferences;
import igkv.customhiring.Utils.GPSTracker;
import igkv.maps.PlainMapView;

/**
 * Picks a machine's location: starts at the extras lattitude/longitude (or the phone's position),
 * moves to a searched place, and gives back lattitude, longitude and address.
 */
public class MapActivity extends AppCompatActivity {
    public boolean hindi;
    public double latitude, longitude;
    public String address = "";
    public EditText searchText;
    public PlainMapView mapView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ch_activity_map);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        hindi = new AppPreferences(this).getLanguage().equals("1");
        setTitle(hindi ? "स्थान चुनें" : "Select Location");
        searchText = findViewById(R.id.etSearchPlace);
        mapView = findViewById(R.id.mapView);
        GPSTracker gps = new GPSTracker(this);
        moveCamera(parse(getIntent().getStringExtra("lattitude"), gps.getLatitude()), parse(getIntent().getStringExtra("longitude"), gps.getLongitude()), null);
        Button searchButton = findViewById(R.id.btnSearchPlace);
        Button selectButton = findViewById(R.id.btnSelectLocation);
        if (hindi) {
            searchText.setHint("स्थान खोजें");
            searchButton.setText("खोजें");
            selectButton.setText("यह स्थान चुनें");
        }
        searchButton.setOnClickListener(v -> search());
        selectButton.setOnClickListener(v -> {
            Intent result = new Intent();
            result.putExtra("lattitude", "" + latitude);
            result.putExtra("longitude", "" + longitude);
            result.putExtra("address", address);
            setResult(RESULT_OK, result);
            finish();
        });
    }

    public static double parse(String value, double otherwise) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return otherwise;
        }
    }

    public void search() {
        try {
            List<Address> found = new Geocoder(this, Locale.getDefault()).getFromLocationName(searchText.getText().toString(), 1);
            if (found != null && !found.isEmpty()) {
                moveCamera(found.get(0).getLatitude(), found.get(0).getLongitude(), found.get(0).getAddressLine(0));
                return;
            }
        } catch (Exception ignored) {
        }
        Toast.makeText(this, hindi ? "स्थान नहीं मिला" : "Place not found", Toast.LENGTH_SHORT).show();
    }

    /** Puts the camera on the point; title is its address (looked up when null). */
    public void moveCamera(double lat, double lng, String title) {
        latitude = lat;
        longitude = lng;
        if (title == null) {
            Address found = new GPSTracker(this).getAddressFromLatLong(this, lat, lng);
            title = found == null ? "" : found.getAddressLine(0);
        }
        address = title.isEmpty() ? String.format(Locale.US, "%.5f, %.5f", lat, lng) : title;
        mapView.moveCamera(new LatLng(lat, lng), 15f, address);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
