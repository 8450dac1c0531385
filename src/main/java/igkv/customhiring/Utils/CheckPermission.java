package igkv.customhiring.Utils;

import android.app.Activity;

/** Custom Hiring's name for the e-Haat helper of the same name. */
public class CheckPermission extends igkv.ehaat.Utils.CheckPermission {
    public CheckPermission(Activity activity) {
        super(activity);
    }
}
