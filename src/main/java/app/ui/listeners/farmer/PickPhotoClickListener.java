package app.ui.listeners.farmer;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import igkv.ehaat.Activity.Farmer.AddMoreProductPhotoActivity;
import igkv.ehaat.Utils.Constants;

import java.io.File;
import java.io.IOException;

/**
 * Asks where the product photo comes from: the camera writes it into a new file whose path is kept
 * in tempPathAll, the gallery hands back its uri.
 */
public class PickPhotoClickListener implements View.OnClickListener {

    public final AddMoreProductPhotoActivity activity;

    public PickPhotoClickListener(AddMoreProductPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Select");
        builder.setItems(new CharSequence[]{"Take Photo", "Choose From gallery", "Cancel"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    takePhoto();
                } else if (which == 1) {
                    activity.choosePhotoFromGallary(activity.pickOption);
                }
            }
        });
        builder.show();
    }

    public void takePhoto() {
        if (!activity.permissionChecker.getAllCameraPermissions()) {
            Toast.makeText(activity, "Camera permission needed. Please allow in App Settings for this functionality.", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            File folder = new File(Constants.getRoot(activity) + "/upload_photos");
            folder.mkdirs();
            File photo = File.createTempFile("camera_", ".jpg", folder);
            activity.tempPathAll = photo.getAbsolutePath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photo));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, activity.CAMERA_SELECT_REQUEST);
        } catch (IOException e) {
            Log.d("AddMoreProductPhotoActi", "takePhoto: " + e);
        }
    }
}
