package igkv.customhiring.Utils;

import android.content.Context;

import igkv.igkvcropdoctor.db_config.config;

public class Constants {
    /** Custom Hiring's site root, where its images are. */
    public static final String WEB_BASE_URL = config.BASE_URL + "customhiring/";
    /** Custom Hiring's web service: methods are WEB_SERVICE_URL + "/Method". */
    public static final String WEB_SERVICE_URL = WEB_BASE_URL + "MasterService.asmx";
    /** The Crop Doctor server root. */
    public static final String URLS = config.BASE_URL;

    /** The folder that photos are written to before they are uploaded. */
    public static String getRoot(Context context) {
        return igkv.ehaat.Utils.Constants.getRoot(context);
    }
}
