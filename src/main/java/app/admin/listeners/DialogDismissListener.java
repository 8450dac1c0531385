/*
 * Closes the dialog whose button was pressed; it serves as the "No" choice of the image delete
 * confirmation.
 */
package app.admin.listeners;

import android.content.DialogInterface;

import igkv.igkvcropdoctor.activities.admin.adapter.ImageFileListAdapter;

public class DialogDismissListener implements DialogInterface.OnClickListener {

    public DialogDismissListener(ImageFileListAdapter adapter) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
