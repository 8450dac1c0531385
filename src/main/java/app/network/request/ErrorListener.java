/*
 * Volley error callback: any VolleyError cancels the progress dialog handed in at construction;
 * the error itself is not inspected or shown.
 */
package app.network.request;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import igkv.customhiring.Activity.TeamMembersActivity;

public class ErrorListener implements Response.ErrorListener {
    private final ProgressDialog dialog;

    public ErrorListener(TeamMembersActivity owner, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    public void onErrorResponse(VolleyError volleyError) {
        this.dialog.cancel();
    }
}
