/*
 * Reports whether the active network is connected. A missing connectivity service or no active
 * network counts as offline.
 */
package igkv.igkvcropdoctor.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Tells whether the phone has a network connection. */
public class NetworkCheckActivity {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that is still connecting is not yet connected, so this returns false for it.
        return info != null && info.isConnected();
    }
}
