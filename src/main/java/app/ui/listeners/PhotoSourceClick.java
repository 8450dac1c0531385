/*
 * Opens the photo-source dialog on the product-photo screen and hands the tapped item to
 * CameraGalleryDialogListener.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import igkv.customhiring.Activity.Farmer.AddMoreProductPhotoActivity;

public class PhotoSourceClick implements View.OnClickListener {

    public final AddMoreProductPhotoActivity activity;

    public PhotoSourceClick(AddMoreProductPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The photo type is passed to the dialog listener as its position.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Select");
        // Item order fixes the indexes the listener switches on (0 camera, 1 gallery, 2 cancel),
        // so reordering these breaks that mapping.
        CharSequence[] items = new CharSequence[]{"Take Photo", "Choose From gallery", "Cancel"};
        // productPhotoType is read each time the button is clicked, not when this listener is
        // built.
        builder.setItems(items, new CameraGalleryDialogListener(activity, activity.productPhotoType));
        builder.show();
    }
}
