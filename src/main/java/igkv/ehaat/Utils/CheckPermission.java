/*
 * Asks for runtime permission groups and reports whether they are already granted. Each public
 * method passes its list to request. request asks only for the ones not yet held, and the user's
 * answer arrives later in the activity's permission result callback.
 */
package igkv.ehaat.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/** Asks for the runtime permissions that a screen needs; each returns true when all are held. */
public class CheckPermission {
    /**
     * The activity's onRequestPermissionsResult should check for this code, which all three
     * requests share.
     */
    public static final int PERMISSION_REQUEST_CODE = 100;
    public final Activity activity;

    public CheckPermission(Activity activity) {
        this.activity = activity;
    }

    private boolean request(String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Returns true without showing any dialog when every permission is already granted.
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        // False means a dialog was shown, not that permission was refused; the outcome comes later
        // through the activity.
        return false;
    }

    private String storagePermission() {
        // From Android 13 (TIRAMISU) images need READ_MEDIA_IMAGES; older versions use
        // READ_EXTERNAL_STORAGE.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    public boolean getAllRuntimePermissions() {
        // Despite its name, this asks only for the fine and coarse location permissions.
        return request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public boolean getAllCameraPermissions() {
        return request(Manifest.permission.CAMERA, storagePermission());
    }

    public boolean getAllGalleryPermissions() {
        return request(storagePermission());
    }
}
