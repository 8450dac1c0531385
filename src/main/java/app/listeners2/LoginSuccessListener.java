/*
 * Success callback for a Play services Task that takes no action on its result.
 */
package app.listeners2;

import com.google.android.gms.tasks.OnSuccessListener;

public class LoginSuccessListener implements OnSuccessListener {
    public void onSuccess(Object obj) {
    }
}
