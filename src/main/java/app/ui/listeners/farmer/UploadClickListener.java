package app.ui.listeners.farmer;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import igkv.ehaat.Activity.Farmer.AddMoreProductPhotoActivity;
import igkv.ehaat.Adapter.RVUploadedProductPhotoAdapter;
import igkv.ehaat.Model.UploadedProductPhoto;
import igkv.ehaat.R;

/** Adds the previewed photo to the photos to save, shown in a two-column grid. */
public class UploadClickListener implements View.OnClickListener {

    public final AddMoreProductPhotoActivity activity;

    public UploadClickListener(AddMoreProductPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.imageData.isEmpty()) {
            activity.productPhotoView.requestFocus();
            Toast.makeText(activity, activity.language.equals("1") ? "फोटो का चयन कीजिये!" : "Select photo to upload!", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.uploadedPhotos.add(new UploadedProductPhoto(activity.uploadedPhotos.size() + 1, activity.tempPathAll, activity.imageData));
        activity.uploadedPhotosList.setLayoutManager(new GridLayoutManager(activity, 2));
        activity.uploadedPhotosList.setAdapter(new RVUploadedProductPhotoAdapter(activity, activity.uploadedPhotos));
        activity.productPhotoView.setImageResource(R.drawable.product_preview);
        activity.tempPathAll = "";
        activity.imageData = "";
    }
}
