/*
 * Asks for confirmation before an image row is removed. Each tap builds an alert whose YES button
 * passes the adapter and image to ImageDeleteConfirmListener, which does the removal. Its No
 * button only closes the alert.
 */
package app.admin.listeners;

import android.app.AlertDialog;
import android.view.View;

import igkv.igkvcropdoctor.activities.admin.adapter.ImageFileListAdapter;
import igkv.igkvcropdoctor.activities.admin.model.ImagesFile;

public final class ImageDeleteClickListener implements View.OnClickListener {

    public final ImageFileListAdapter adapter;

    public final ImagesFile imageFile;

    public ImageDeleteClickListener(ImageFileListAdapter adapter, ImagesFile imageFile) {
        this.adapter = adapter;
        this.imageFile = imageFile;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setTitle("Delete Confirmation");
        builder.setMessage("Are you sure you want to delete");
        builder.setPositiveButton("YES", new ImageDeleteConfirmListener(adapter, imageFile));
        builder.setNegativeButton("No", new DialogDismissListener(adapter));
        // Nothing is removed until YES is pressed.
        builder.show();
    }
}
