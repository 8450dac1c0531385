package app.listeners2;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

import igkv.ehaat.Activity.LoginActivity;

/**
 * Receives the exception; nothing is logged and no state changes.
 */
public class LoginFailureListener implements OnFailureListener {
    public LoginFailureListener(LoginActivity owner) {
    }
    public void onFailure(@NonNull Exception e) {
    }
}
