/*
 * Answers whether a network is available by delegating to NetworkCheckActivity.isNetworkAvailable.
 */
package igkv.ehaat.Utils;

import android.content.Context;

import igkv.igkvcropdoctor.common.NetworkCheckActivity;

public class CheckInternetConnection {
    public static boolean isConnected(Context context) {
        return NetworkCheckActivity.isNetworkAvailable(context);
    }
}
