/*
 * Reads a last known position once, in the constructor, and only when fine or coarse location
 * permission is granted. It never asks for updates, so the position may be old and does not change
 * while the tracker lives. Callers use canGetLocation to learn whether any position was found.
 */
package igkv.igkvcropdoctor.app;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

/** The phone's last known position, read once when the tracker is made. */
public class GPSTracker {
    public final Context mContext;
    public Location location;

    public GPSTracker(Context context) {
        this.mContext = context;
        location = getLocation();
    }

    public boolean checkLocationPermission() {
        // Either fine or coarse permission alone counts as granted.
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressWarnings("MissingPermission")
    private Location getLocation() {
        if (!checkLocationPermission()) {
            return null;
        }
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        // GPS is tried before network. A disabled provider or one with no stored fix is skipped,
        // and the first fix found is returned.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager.isProviderEnabled(provider)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    return last;
                }
            }
        }
        return null;
    }

    public boolean canGetLocation() {
        return location != null;
    }

    public double getLatitude() {
        // Without a fix this returns 0.0, which is also a real coordinate, so only canGetLocation
        // tells the no-fix case apart.
        return location == null ? 0.0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0.0 : location.getLongitude();
    }
}
