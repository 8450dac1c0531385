/*
 * Removes the confirmed image from the adapter's list and refreshes the list. It then tells the
 * adapter's listener, if one is set, which image was deleted.
 */
package app.admin.listeners;

import android.content.DialogInterface;

import igkv.igkvcropdoctor.activities.admin.adapter.ImageFileListAdapter;
import igkv.igkvcropdoctor.activities.admin.model.ImagesFile;

public class ImageDeleteConfirmListener implements DialogInterface.OnClickListener {

    public final ImageFileListAdapter adapter;

    public final ImagesFile imageFile;

    public ImageDeleteConfirmListener(ImageFileListAdapter adapter, ImagesFile imageFile) {
        this.adapter = adapter;
        this.imageFile = imageFile;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // List.remove matches by equals; the removal and refresh happen even when no listener is
        // set.
        adapter.images.remove(imageFile);
        adapter.notifyDataSetChanged();
        if (adapter.mListener != null) {
            adapter.mListener.onClickDeleteRowItem(imageFile);
        }
    }
}
