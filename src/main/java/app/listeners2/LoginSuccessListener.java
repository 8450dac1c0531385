package app.listeners2;

import com.google.android.gms.tasks.OnSuccessListener;

import igkv.ehaat.Activity.LoginActivity;

/**
 * Receives the task result and leaves the activity unchanged.
 */
public class LoginSuccessListener implements OnSuccessListener {
    public LoginSuccessListener(LoginActivity owner) {
    }

    public void onSuccess(Object obj) {
    }
}
