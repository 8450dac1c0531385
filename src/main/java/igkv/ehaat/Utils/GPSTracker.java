package igkv.ehaat.Utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/** The phone's position for e-Haat and Custom Hiring, and the address at a point. */
public class GPSTracker extends igkv.igkvcropdoctor.app.GPSTracker {
    public GPSTracker(Context context) {
        super(context);
    }

    /** The first address the geocoder knows at the point, or null. */
    public Address getAddressFromLatLong(Context context, double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
