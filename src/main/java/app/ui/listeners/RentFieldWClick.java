package app.ui.listeners;

import android.view.View;

import igkv.customhiring.Activity.Farmer.PostNewAddRentActivity;

public class RentFieldWClick implements View.OnClickListener {

    public final PostNewAddRentActivity activity;

    public RentFieldWClick(PostNewAddRentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opens the photo source dialog with pickRequestCode rather than the default code.
        PostNewAddRentActivity.showPhotoSourceDialog(activity, activity.pickRequestCode);
    }
}
