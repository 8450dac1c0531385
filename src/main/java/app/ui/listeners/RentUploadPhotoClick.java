/*
 * Moves the currently picked photo into the rent screen's uploaded list and resets the picker.
 * With no picked photo data, it focuses the preview and shows a Hindi or English prompt instead.
 * Otherwise it appends a photo numbered one past the list size, holding the temp path and encoded
 * data, and rebinds the grid. It then clears the preview and both fields, so the same photo cannot
 * be added twice.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import igkv.customhiring.Activity.Farmer.PostNewAddRentActivity;
import igkv.customhiring.Adapter.RVUploadedProductPhotoAdapter;
import igkv.customhiring.Model.UploadedProductPhoto;
import igkv.customhiring.R;

public class RentUploadPhotoClick implements View.OnClickListener {

    public final PostNewAddRentActivity activity;

    public RentUploadPhotoClick(PostNewAddRentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.productPhotoData.isEmpty()) {
            activity.productPhotoView.requestFocus();
            String msg = (activity.language.equals("1") ? "फोटो का चयन कीजिये!" : "Select photo to upload!");
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            return;
        }

        // Numbering is 1-based from the current size; for example, adding to a list of two gives
        // the new photo number 3.
        activity.uploadedPhotos.add(new UploadedProductPhoto(activity.uploadedPhotos.size() + 1, activity.tempPathAll, activity.productPhotoData));
        RVUploadedProductPhotoAdapter adapter = new RVUploadedProductPhotoAdapter(activity, activity.uploadedPhotos);
        // A fresh adapter and a two-column grid are set on every add, so the whole list is
        // redrawn.
        activity.uploadedPhotoRecycler.setLayoutManager(new GridLayoutManager(activity, 2));
        activity.uploadedPhotoRecycler.setAdapter(adapter);

        activity.productPhotoView.setImageResource(R.drawable.product_preview);
        activity.tempPathAll = "";
        activity.productPhotoData = "";
    }
}
