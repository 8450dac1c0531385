/*
 * Adds the photo currently picked on the product-photo screen to its uploaded list. An empty
 * imageBase64 means nothing is picked, so it focuses the preview, shows a Hindi or English prompt
 * and stops. Otherwise it appends a photo numbered size plus one, with the temp path and encoded
 * data, and rebinds the two-column grid. It then logs every stored path and resets the preview and
 * both fields for the next pick.
 */
package app.ui.listeners;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import app.text.TextHelpers;
import igkv.customhiring.Activity.Farmer.AddMoreProductPhotoActivity;
import igkv.customhiring.Adapter.RVUploadedProductPhotoAdapter;
import igkv.customhiring.Model.UploadedProductPhoto;
import igkv.customhiring.R;

public class UploadPhotoClick implements View.OnClickListener {

    public final AddMoreProductPhotoActivity activity;

    public UploadPhotoClick(AddMoreProductPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.imageBase64.isEmpty()) {
            activity.productPhotoView.requestFocus();
            String msg = (activity.language.equals("1") ? "फोटो का चयन कीजिये!" : "Select photo to upload!");
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            return;
        }

        // Numbering is 1-based: with two photos already in the list, the new one gets number 3.
        activity.uploadedPhotos.add(new UploadedProductPhoto(activity.uploadedPhotos.size() + 1, activity.tempPathAll, activity.imageBase64));
        RVUploadedProductPhotoAdapter adapter = new RVUploadedProductPhotoAdapter(activity, activity.uploadedPhotos);
        activity.uploadedPhotoList.setLayoutManager(new GridLayoutManager(activity, 2));
        activity.uploadedPhotoList.setAdapter(adapter);

        // For logging only; it walks the whole list on every add, so output grows with the photo
        // count.
        for (int i = 0; i < activity.uploadedPhotos.size(); i++) {
            UploadedProductPhoto photo = activity.uploadedPhotos.get(i);
            Log.i("photo path", TextHelpers.newStringBuilder("path : "). append(photo.getPhotoUrl()).toString());
        }

        activity.productPhotoView.setImageResource(R.drawable.product_preview);
        activity.tempPathAll = "";
        // Clearing imageBase64 makes the empty check above reject further clicks until a new photo
        // is picked.
        activity.imageBase64 = "";
    }
}
