/*
 * Failure callback for a Play services Task that takes no action on the exception.
 */
package app.listeners2;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

public class LoginFailureListener implements OnFailureListener {
    public void onFailure(@NonNull Exception e) {
    }
}
