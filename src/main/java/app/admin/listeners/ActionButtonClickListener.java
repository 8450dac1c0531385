/*
 * Turns a tap on an admin action button into the screen it opens: the button's id picks the
 * activity, and the adapter's context starts it. Ids 1 and 2 start AddNewsActivity and
 * AddYouTubeVideoActivity with no extras. Id 3 starts EditDeleteAndApprovalNewsActivity and also
 * passes the adapter's actionType.
 */
package app.admin.listeners;

import android.content.Intent;
import android.view.View;

import igkv.igkvcropdoctor.activities.admin.activity.AddNewsActivity;
import igkv.igkvcropdoctor.activities.admin.activity.AddYouTubeVideoActivity;
import igkv.igkvcropdoctor.activities.admin.activity.EditDeleteAndApprovalNewsActivity;
import igkv.igkvcropdoctor.activities.admin.adapter.ActionButtonListAdapter;
import igkv.igkvcropdoctor.activities.admin.model.ButtonsForAction;

public final class ActionButtonClickListener implements View.OnClickListener {

    public final ActionButtonListAdapter adapter;

    public final ButtonsForAction button;

    public ActionButtonClickListener(ActionButtonListAdapter adapter, ButtonsForAction button) {
        this.adapter = adapter;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        if (button.getId() == 1) {
            intent = new Intent(adapter.context, AddNewsActivity.class);
        } else if (button.getId() == 2) {
            intent = new Intent(adapter.context, AddYouTubeVideoActivity.class);
        } else if (button.getId() == 3) {
            intent = new Intent(adapter.context, EditDeleteAndApprovalNewsActivity.class);
            // Only this screen gets the access value, under the "User_Action_Access" key.
            intent.putExtra("User_Action_Access", adapter.actionType);
        } else {
            // Any other id returns before startActivity, so no intent is built or started.
            return;
        }
        adapter.context.startActivity(intent);
    }
}
