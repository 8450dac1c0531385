package igkv.igkvcropdoctor.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The farmer's settings, shared by Crop Doctor, e-Haat and Custom Hiring: one sign-in and one
 * language for the whole app. Language id "1" is Hindi, any other English.
 */
public class AppPreferences {
    public static final String PREFS_NAME = "CropDoctorPrefs";
    public final SharedPreferences prefs;

    public AppPreferences(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getLanguageId() {
        return prefs.getString("language_id", "1");
    }

    public void setLanguageId(String languageId) {
        prefs.edit().putString("language_id", languageId).apply();
    }

    public String getLanguage() {
        return getLanguageId();
    }

    public boolean isLoggedIn() {
        return !getUserId().isEmpty();
    }

    /** Stores the signed-in farmer's id; an empty id signs the farmer out. */
    public void setUserId(String farmerId) {
        prefs.edit().putString("user_id", farmerId).apply();
    }

    public String getUserId() {
        return prefs.getString("user_id", "");
    }

    public String getUserid() {
        return getUserId();
    }

    public String getFarmerId() {
        return getUserId();
    }

    public String getThemeStyle() {
        return prefs.getString("theme_style", "1");
    }

    public void setThemeStyle(String themeStyle) {
        prefs.edit().putString("theme_style", themeStyle).apply();
    }

    public void setLattitude(String lattitude) {
        prefs.edit().putString("lattitude", lattitude).apply();
    }

    public String getLattitude() {
        return prefs.getString("lattitude", "");
    }

    public void setLongitude(String longitude) {
        prefs.edit().putString("longitude", longitude).apply();
    }

    public String getLongitude() {
        return prefs.getString("longitude", "");
    }
}
