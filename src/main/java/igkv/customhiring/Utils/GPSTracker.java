package igkv.customhiring.Utils;

import android.content.Context;

/** Custom Hiring's name for the e-Haat helper of the same name. */
public class GPSTracker extends igkv.ehaat.Utils.GPSTracker {
    public GPSTracker(Context context) {
        super(context);
    }
}
