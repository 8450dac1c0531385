/*
 * Tap handler that reads activity.productPhotoType at click time and passes it to the static
 * showPhotoSourceDialog, which the driver photo also uses.
 */
package app.ui.listeners;

import android.view.View;

import igkv.customhiring.Activity.Farmer.PostNewAddRentActivity;

public class RentProductPhotoClick implements View.OnClickListener {

    public final PostNewAddRentActivity activity;

    public RentProductPhotoClick(PostNewAddRentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opens the photo source dialog for the product photo.
        PostNewAddRentActivity.showPhotoSourceDialog(activity, activity.productPhotoType);
    }
}
