package igkv.ehaat.Utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;

import androidx.appcompat.app.AlertDialog;

import java.io.ByteArrayOutputStream;

import igkv.igkvcropdoctor.activities.FarmerLoginSignUpActivity;

/** Helpers shared by the e-Haat and Custom Hiring screens. */
public class CommonFunctions {

    /** Tells a signed-out farmer to sign in first, and offers the sign-in screen. */
    public void askToLogin(final Activity activity) {
        boolean hindi = new AppPreferences(activity).getLanguage().equals("1");
        new AlertDialog.Builder(activity)
                .setMessage(hindi ? "कृपया पहले लॉगिन करें" : "Please login first")
                .setPositiveButton(hindi ? "लॉगिन" : "Login", (dialog, which) ->
                        activity.startActivity(new Intent(activity, FarmerLoginSignUpActivity.class)))
                .setNegativeButton(hindi ? "रद्द करें" : "Cancel", null)
                .show();
    }

    /** Scales the bitmap down, keeping its proportions, so that neither side is over maxImageSize. */
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize, boolean filter) {
        float ratio = Math.min(maxImageSize / realImage.getWidth(), maxImageSize / realImage.getHeight());
        if (ratio >= 1) {
            return realImage;
        }
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());
        return Bitmap.createScaledBitmap(realImage, width, height, filter);
    }

    /** The bitmap as a JPEG in Base64, as the web services take photos. */
    public String imageToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }
}
