/*
 * Handles a tap on an image row in one of two ways. The "add more" row goes to the adapter's
 * listener, if one is set, and any other row opens its image in an outside viewer app. For the
 * viewer, the stored URI string is parsed, and FileUtils turns it into a File and builds the view
 * intent. If no installed app can open it, a toast says so.
 */
package app.admin.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import igkv.igkvcropdoctor.activities.admin.adapter.ImageFileListAdapter;
import igkv.igkvcropdoctor.activities.admin.common.FileUtils;
import igkv.igkvcropdoctor.activities.admin.model.ImagesFile;

import java.io.File;

public final class ImageRowClickListener implements View.OnClickListener {

    public final ImageFileListAdapter adapter;

    public final ImagesFile imageFile;

    public ImageRowClickListener(ImageFileListAdapter adapter, ImagesFile imageFile) {
        this.adapter = adapter;
        this.imageFile = imageFile;
    }

    @Override
    public final void onClick(View view) {

        if (imageFile.isAddMore()) {
            if (adapter.mListener != null) {
                adapter.mListener.onClickRowItem(imageFile);
            }
        } else {
            // Only ActivityNotFoundException is caught; other exceptions from parsing or FileUtils
            // are not handled here.
            try {
                Uri uri = Uri.parse(imageFile.getImageUri());
                //Use the FileUtils to get the actual file by uri
                File file = FileUtils.getFile(adapter.context, uri);

                Intent intent = FileUtils.getViewIntent(adapter.context, file);

                adapter.context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(adapter.context, "No application found which can open the file", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
