package igkv.ehaat.Utils;

import android.content.Context;

import igkv.igkvcropdoctor.db_config.config;

public class Constants {
    /** e-Haat's site root: its web service is WEB_SERVICE_URL + "MasterService.asmx". */
    public static final String WEB_SERVICE_URL = config.BASE_URL + "ehaat/";

    /** The folder that photos are written to before they are uploaded. */
    public static String getRoot(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }
}
