/*
 * Validates the driver form and starts the activity's SaveDriverTask. When the yes radio is
 * checked, every check runs so all errors show at once. The mobile needs at least 10 characters,
 * the name must be non-empty, and a photo must exist either already or as a picked path. Each
 * failure marks its field or shows a toast. When yes is not checked, the driver fields are blanked
 * and the task runs without checks.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import igkv.customhiring.Activity.Farmer.UpdateDriverDetailsActivity;

public class DriverSaveClick implements View.OnClickListener {

    public final UpdateDriverDetailsActivity activity;

    public DriverSaveClick(UpdateDriverDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean isValid = true;
        if (activity.driverYesRadio.isChecked()) {
            Log.d("UpdateDriverDetailsActi", "onClick: radio yes");
            // Only length is checked: 10 or more characters passes and 9 fails, whatever the
            // characters are.
            if (activity.driverMobileEdit.getText().toString().length() < 10) {
                isValid = false;
                activity.driverMobileEdit.setError("Enter valid mobile number!");
            }

            if (TextUtils.isEmpty(activity.driverNameEdit.getText())) {
                isValid = false;
                activity.driverNameEdit.setError("Enter driver name!");
            }

            // A photo counts as present if one already exists (hasExistingPhoto) or a new path was
            // picked.
            if (!activity.hasExistingPhoto && TextUtils.isEmpty(activity.driverPhotoPath)) {
                isValid = false;
                Toast.makeText(activity, "Upload driver photo!", Toast.LENGTH_SHORT).show();
            }

            // Fields are copied only after every check passes, so a failed attempt leaves the
            // earlier values in place.
            if (isValid) {
                activity.driverName =activity. driverNameEdit.getText().toString();
                activity.driverMobile =activity. driverMobileEdit.getText().toString();
            }
        } else {
            Log.d("UpdateDriverDetailsActi", "onClick: radio no");
            activity.driverName = "";
            activity.driverMobile = "";
            activity.driverPhotoData ="";
        }

        if (isValid) {
            activity.new SaveDriverTask().execute();
        }
    }
}
