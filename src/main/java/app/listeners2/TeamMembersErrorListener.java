package app.listeners2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import igkv.ehaat.Activity.TeamMembersActivity;

public class TeamMembersErrorListener implements Response.ErrorListener {
    private final ProgressDialog dialog;

    public TeamMembersErrorListener(TeamMembersActivity owner, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Any network or server error only closes the progress dialog; no message is shown.
     */
    public void onErrorResponse(VolleyError volleyError) {
        this.dialog.cancel();
    }
}
