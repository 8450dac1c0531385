package app.ui.listeners.farmer;

import android.view.View;

import igkv.ehaat.Activity.Farmer.AddMoreProductPhotoActivity;

/** Saves the added photos on the server, when there is at least one. */
public class SaveClickListener implements View.OnClickListener {

    public final AddMoreProductPhotoActivity activity;

    public SaveClickListener(AddMoreProductPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.uploadedPhotos.size() > 0) {
            activity.new UploadPhotosTask().execute();
        }
    }
}
