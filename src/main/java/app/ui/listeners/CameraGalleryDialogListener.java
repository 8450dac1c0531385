/*
 * Handles the choice made in the Take Photo / Choose From gallery / Cancel dialog on the
 * product-photo screen. A camera pick first checks camera permissions. It then asks the activity
 * to create an image file for the given position and stores it in the activity's photoFile. It
 * builds a capture intent that writes into that file through the app's FileProvider, and the
 * result comes back to the activity under cameraRequestCode. A gallery pick passes the position to
 * the activity's own chooser after a storage-permission check, and Cancel does nothing.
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
import igkv.customhiring.Activity.Farmer.AddMoreProductPhotoActivity;

import java.io.IOException;

public class CameraGalleryDialogListener implements DialogInterface.OnClickListener {
        public final AddMoreProductPhotoActivity activity;
        /**
         * Photo slot chosen by the caller; it is passed to createImageFile and decides whether the
         * camera is launched.
         */
        public final int position;

        public CameraGalleryDialogListener(AddMoreProductPhotoActivity activity, int position) {
        this.activity = activity;
        this.position = position;
        }
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            // which is the index of the tapped item, matching the order PhotoSourceClick gives the
            // dialog: 0 camera, 1 gallery, 2 cancel.
            switch (which) {
                case 0:
                    if (activity.checkPermission.getAllCameraPermissions()) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        try {
                            // A failure here is only logged; the null check below decides whether
                            // the capture goes ahead.
                            activity.photoFile = activity.createImageFile(position);
                        } catch (IOException e) {
                            Log.d("AddMoreProductPhotoActi", TextHelpers.newStringBuilder("takePhotoFromCamera:111  ").append(e.toString()).toString());
                        }
                        if (activity.photoFile != null) {
                            // The authority is the package name plus ".fileprovider" and must
                            // match the provider declared for the app, or getUriForFile throws
                            // IllegalArgumentException.
                            Uri uriForFile = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", activity.photoFile);
                            // EXTRA_OUTPUT is the camera's output extra, so the full image is written
                            // to this file instead of a thumbnail being returned.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
                            // older platforms need the uri grant set explicitly
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                                intent.setClipData(ClipData.newRawUri("", uriForFile));
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            }
                            // Only position 1 starts the camera; for any other position the file
                            // is created but no capture is launched.
                            if (position == 1) {
                                activity.startActivityForResult(intent, activity.cameraRequestCode);
                            }
                        }
                    } else {
                        Toast.makeText(activity, "Camera permission needed. Please allow in App Settings for this functionality.", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 1:
                    if (activity.checkPermission.getAllGalleryPermissions()) {
                        // Delegates to the activity with the same position used on the camera
                        // path.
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
