/*
 * Starts the activity's ProductPhotoSaveTask only when at least one photo has been added; with an
 * empty list, the click does nothing and shows no message.
 */
package app.ui.listeners;

import android.view.View;

import igkv.customhiring.Activity.Farmer.AddMoreProductPhotoActivity;

public class SavePhotosClick implements View.OnClickListener {

    public final AddMoreProductPhotoActivity activity;

    public SavePhotosClick(AddMoreProductPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.uploadedPhotos.size() > 0) {
            activity.new ProductPhotoSaveTask().execute();
        }
    }}
