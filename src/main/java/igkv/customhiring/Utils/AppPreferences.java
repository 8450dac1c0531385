package igkv.customhiring.Utils;

import android.content.Context;

/** Custom Hiring's name for the e-Haat helper of the same name. */
public class AppPreferences extends igkv.ehaat.Utils.AppPreferences {
    public AppPreferences(Context context) {
        super(context);
    }
}
