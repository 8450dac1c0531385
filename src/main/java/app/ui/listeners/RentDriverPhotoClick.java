/*
 * Tap handler that reads activity.driverPhotoType at click time and passes it to the static
 * showPhotoSourceDialog, the dialog RentProductPhotoClick opens with productPhotoType.
 */
package app.ui.listeners;

import android.view.View;

import igkv.customhiring.Activity.Farmer.PostNewAddRentActivity;

public class RentDriverPhotoClick implements View.OnClickListener {

    public final PostNewAddRentActivity activity;

    public RentDriverPhotoClick(PostNewAddRentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opens the photo source dialog for the driver's photo.
        PostNewAddRentActivity.showPhotoSourceDialog(activity, activity.driverPhotoType);
    }
}
