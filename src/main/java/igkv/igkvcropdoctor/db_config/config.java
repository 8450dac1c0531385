package igkv.igkvcropdoctor.db_config;

import android.content.Context;
import android.content.res.Configuration;

/**
 * App-wide settings. BASE_URL is the one setting that points the app at its server: every web
 * service, page and image URL of Crop Doctor, e-Haat and Custom Hiring derives from it. A host
 * that runs the app (the tests) may give another address in the system property igkv.server.url.
 */
public class config {
    public static final String BASE_URL = System.getProperty("igkv.server.url", "http://127.0.0.1:8765/");

    /** The key the weather service is asked with. */
    public static String GET_OPEN_WEATHER_MAP_API() {
        return "igkv-crop-doctor";
    }

    public static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /** The app's user name for the web service (a setting the server checks). */
    public static String getUserName() {
        return "cropdoctor";
    }

    /** The app's password for the web service (a setting the server checks). */
    public static String getUserPass() {
        return "igkv-app";
    }
}
