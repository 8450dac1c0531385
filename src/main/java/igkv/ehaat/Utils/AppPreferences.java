package igkv.ehaat.Utils;

import android.content.Context;

/** e-Haat's view of the farmer's settings (see igkv.igkvcropdoctor.common.AppPreferences). */
public class AppPreferences extends igkv.igkvcropdoctor.common.AppPreferences {
    public AppPreferences(Context context) {
        super(context);
    }
}
