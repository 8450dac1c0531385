/*
 * Acts on the choice made in the profile screen's photo source dialog. Item 0 checks camera
 * permissions, builds a time-stamped file path, stores it in the fragment's photoPath and starts
 * the camera under the fragment's cameraRequestCode. Item 1 checks gallery permissions and hands
 * over to the fragment's choosePhotoFromGallary. A failed check shows a long toast, and any other
 * item index does nothing.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import igkv.customhiring.Fragments.Fragment_Profile;
import igkv.customhiring.Utils.CheckPermission;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoSourceDialogListener implements DialogInterface.OnClickListener {
    private final Fragment_Profile profileFragment;

    public PhotoSourceDialogListener(Fragment_Profile profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        CheckPermission permission_class = new CheckPermission(profileFragment.getActivity());

        switch (item) {
            case 0:
                if (permission_class.getAllCameraPermissions()) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    try {
                        // the camera writes a time-stamped file into the public pictures folder
                        String fileName = "profile_" + new SimpleDateFormat("yyyyMMddHHmmss.SSS").format(new Date()) + ".jpg";
                        // photoPath is set on the fragment before the camera starts, so the
                        // fragment holds the path of the file the camera is asked to write.
                        profileFragment.photoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                                .getAbsolutePath() + "/" + fileName;
                        // The authority is the package name plus ".fileprovider"; getUriForFile
                        // throws if no such provider covers this folder, and the catch below shows
                        // the exception message in a short toast.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(profileFragment.getActivity(), profileFragment.getActivity().getPackageName() + ".fileprovider", new File(profileFragment.photoPath)));
                        profileFragment.startActivityForResult(intent, profileFragment.cameraRequestCode);
                    } catch (Exception e) {
                        Toast.makeText(profileFragment.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(profileFragment.getActivity(), "Camera permission needed. Please allow in App Settings for this functionality.", Toast.LENGTH_LONG).show();
                break;
            case 1:
                if (permission_class.getAllGalleryPermissions()) {
                    profileFragment.choosePhotoFromGallary();
                } else
                    Toast.makeText(profileFragment.getActivity(), "External Storage permission needed. Please allow in App Settings for this functionality.", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
