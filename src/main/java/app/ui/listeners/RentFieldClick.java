package app.ui.listeners;

import android.view.View;

import igkv.customhiring.Activity.Farmer.PostNewAddRentActivity;

public class RentFieldClick implements View.OnClickListener {

    public final PostNewAddRentActivity activity;

    public RentFieldClick(PostNewAddRentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opens the photo source dialog with defaultRequestCode; RentFieldWClick passes
        // pickRequestCode instead.
        PostNewAddRentActivity.showPhotoSourceDialog(activity, activity.defaultRequestCode);
    }
}
