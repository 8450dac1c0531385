package igkv.customhiring.Chat;

import android.content.res.Resources;
import android.graphics.Point;

public class AndroidUtilities {
    public static Point displaySize = new Point(Resources.getSystem().getDisplayMetrics().widthPixels, Resources.getSystem().getDisplayMetrics().heightPixels);

    public static int dp(float value) {
        return (int) Math.ceil(Resources.getSystem().getDisplayMetrics().density * value);
    }
}
