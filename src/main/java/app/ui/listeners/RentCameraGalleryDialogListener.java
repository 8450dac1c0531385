/*
 * Handles the Take Photo / gallery / Cancel choice on the rent posting screen, where one dialog
 * serves three photo slots. For the camera, it checks permissions and has the activity create an
 * image file for the slot in its photoFile field. It then starts a capture that writes into that
 * file through the FileProvider, with a separate request code per slot so the results can be told
 * apart. The gallery choice passes the slot to the activity's chooser after a storage-permission
 * check, and Cancel does nothing.
 */
package app.ui.listeners;

import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.text.TextHelpers;
import igkv.customhiring.Activity.Farmer.PostNewAddRentActivity;

import java.io.IOException;

public class RentCameraGalleryDialogListener implements DialogInterface.OnClickListener {
        public final PostNewAddRentActivity activity;
        /**
         * Slot number: 1 selects the product request code, 2 the driver one and 3 the owner one.
         */
        public final int position;

        public RentCameraGalleryDialogListener(PostNewAddRentActivity activity, int position) {
            this.activity = activity;
            this.position = position;
        }
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            // which is the tapped item's index in the dialog list: 0 camera, 1 gallery, 2 cancel.
            switch (which) {
                case 0:
                    if (activity.permissionChecker.getAllCameraPermissions()) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        try {
                            // A failure here is only logged; the null check below decides whether
                            // the capture goes ahead.
                            activity.photoFile = activity.createImageFile(position);
                        } catch (IOException e) {
                            Log.d("PostNewAddRentActivity", TextHelpers.newStringBuilder("takePhotoFromCamera:111  ").append(e.toString()).toString());
                        }
                        if (activity.photoFile != null) {
                            // The authority must match the provider declared for the app, or
                            // getUriForFile throws IllegalArgumentException.
                            Uri uriForFile = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", activity.photoFile);
                            // EXTRA_OUTPUT is the camera's output extra, so the full image lands in
                            // this file instead of a thumbnail.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
                            // older platforms need the uri grant set explicitly
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                                intent.setClipData(ClipData.newRawUri("", uriForFile));
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            }
                            // The slot picks the request code; for example, position 2 launches
                            // with cameraDriverPhotoRequest. A position outside 1 to 3 creates the
                            // file but launches nothing.
                            if (position == 1) {
                                activity.startActivityForResult(intent, activity.cameraProductPhotoRequest);
                            }
                            if (position == 2) {
                                activity.startActivityForResult(intent, activity.cameraDriverPhotoRequest);
                            }
                            if (position == 3) {
                                activity.startActivityForResult(intent, activity.cameraOwnerPhotoRequest);
                            }
                        }
                    } else {
                        Toast.makeText(activity, "Camera permission needed. Please allow in App Settings for this functionality.", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 1:
                    if (activity.permissionChecker.getAllGalleryPermissions()) {
                        // The slot is passed on unchanged to the activity's gallery chooser.
                        activity.choosePhotoFromGallary(position);
                    } else {
                        Toast.makeText(activity, "External Storage permission needed. Please allow in App Settings for this functionality.", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 2:
                    break;
            }
        }
    }
