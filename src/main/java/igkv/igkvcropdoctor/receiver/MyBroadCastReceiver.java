package igkv.igkvcropdoctor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The app's broadcast receiver; screens subclass it to act on the app's own broadcasts. */
public class MyBroadCastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
