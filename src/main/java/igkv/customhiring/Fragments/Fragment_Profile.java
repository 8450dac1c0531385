/*
 * Shows the signed-in farmer's profile from the web service and lets the farmer replace the photo.
 * onCreateView wires the views and starts a ProfileTask for FarmerProfile. A picked photo comes
 * back through onActivityResult, which shows it at once and starts a ProfileTask for
 * UpdateProfilePhoto. When the upload answers, that task reports the outcome and starts another
 * FarmerProfile load, so the screen is refreshed from the server after every upload. The prefs and
 * views set in onCreateView are shared with the inner task.
 */
package igkv.customhiring.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.listeners.PhotoSourceDialogListener;
import igkv.customhiring.R;
import igkv.customhiring.Utils.AppPreferences;
import igkv.customhiring.Utils.CommonFunctions;
import igkv.customhiring.Utils.Constants;
import igkv.customhiring.Utils.JSonParser;

/** The signed-in farmer's profile (Custom Hiring and e-Haat): name, mobile, address and photo, which the farmer can change. */
public class Fragment_Profile extends Fragment {
    /**
     * Read by ProfileTask for the farmer id and language, so no task may start before onCreateView
     * sets it.
     */
    public AppPreferences prefs;
    public boolean hindi;
    /**
     * The camera branch of onActivityResult decodes this file. It starts empty and nothing in this
     * class fills it, so it must be set before the camera returns.
     */
    public String photoPath = "";
    /**
     * These codes tell the two photo sources apart. A RESULT_OK result with any other code ends in
     * the "File not found" toast.
     */
    public int cameraRequestCode = 12, galleryRequestCode = 11;
    public ImageView photoView;
    public TextView nameView, mobileView, addressView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ch_fragment_profile, container, false);
        prefs = new AppPreferences(getActivity());
        hindi = prefs.getLanguage().equals("1");
        getActivity().setTitle(hindi ? "आपकी प्रोफाइल" : "Your Profile");
        photoView = rootView.findViewById(R.id.imgProfilePhoto);
        nameView = rootView.findViewById(R.id.tvName);
        mobileView = rootView.findViewById(R.id.tvMobile);
        addressView = rootView.findViewById(R.id.tvAddress);
        Button changePhoto = rootView.findViewById(R.id.btnChangePhoto);
        if (hindi) {
            changePhoto.setText("फोटो बदलें");
        }
        // setItems passes the tapped index to the listener, so this label order is what it sees: 0
        // take photo, 1 gallery, 2 cancel.
        changePhoto.setOnClickListener(v -> new AlertDialog.Builder(getActivity()).setTitle("Select")
                .setItems(new CharSequence[]{"Take Photo", "Choose From gallery", "Cancel"}, new PhotoSourceDialogListener(this)).show());
        // doInBackground always reads index 1, so every execute passes two strings; here the empty
        // one is sent as Profile_Photo.
        new ProfileTask().execute("FarmerProfile", "");
        return rootView;
    }

    public void choosePhotoFromGallary() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), galleryRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Bitmap bitmap = null;
        try {
            if (requestCode == cameraRequestCode) {
                bitmap = BitmapFactory.decodeFile(photoPath);
            } else if (requestCode == galleryRequestCode && data != null) {
                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());
            }
        } catch (Exception e) {
            Log.d("Fragment_Profile", "Error reading photo : " + e);
        }
        if (bitmap == null) {
            Toast.makeText(getActivity(), "File not found", Toast.LENGTH_SHORT).show();
            return;
        }
        // The scaled bitmap is both shown and uploaded, so the server gets the image the farmer
        // sees.
        Bitmap scaled = CommonFunctions.scaleDown(bitmap, 400f, true);
        photoView.setImageBitmap(scaled);
        new ProfileTask().execute("UpdateProfilePhoto", new CommonFunctions().imageToString(scaled));
    }

    /** Calls FarmerProfile, or UpdateProfilePhoto with the photo and then FarmerProfile again. */
    public class ProfileTask extends AsyncTask<String, Void, String> {
        /**
         * Kept from doInBackground so onPostExecute knows which kind of answer it is parsing.
         */
        public String method;

        @Override
        public String doInBackground(String... methodAndPhoto) {
            method = methodAndPhoto[0];
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("farmer_id", prefs.getUserid()));
            params.add(new BasicNameValuePair("language_id", prefs.getLanguage()));
            params.add(new BasicNameValuePair("Profile_Photo", methodAndPhoto[1]));
            return new JSonParser().makeServiceCall(Constants.WEB_SERVICE_URL + "/" + method, JSonParser.POST, params);
        }

        @Override
        public void onPostExecute(String response) {
            // The fragment may be detached when the answer arrives; this check keeps the toasts
            // and Glide away from a null context.
            if (getActivity() == null) {
                return;
            }
            try {
                JSONObject json = new JSONObject(response);
                // Response[0].success equal to "1" means saved. The profile is reloaded whether or
                // not the save worked.
                if (method.equals("UpdateProfilePhoto")) {
                    boolean saved = json.getJSONArray("Response").getJSONObject(0).getString("success").equals("1");
                    Toast.makeText(getActivity(), saved ? (hindi ? "फोटो सुरक्षित की गई" : "Photo saved") : "An error occurred!", Toast.LENGTH_SHORT).show();
                    new ProfileTask().execute("FarmerProfile", "");
                    return;
                }
                JSONObject o = json.getJSONArray("Profile").getJSONObject(0);
                nameView.setText(o.getString("name"));
                mobileView.setText(o.getString("mobile_number"));
                // The address is joined in the order village, block, district, state, e.g. "V, B,
                // D, S".
                addressView.setText(o.getString("village") + ", " + o.getString("block_name") + ", " + o.getString("district_name") + ", " + o.getString("state_name"));
                // With an empty profile_photo, the current image, such as a photo just picked,
                // stays in place.
                if (!o.getString("profile_photo").isEmpty()) {
                    Glide.with(getActivity()).load(o.getString("profile_photo")).placeholder(R.drawable.post_ad_person).into(photoView);
                }
            } catch (Exception e) {
                Log.d("Fragment_Profile", "Error : " + e);
            }
        }
    }
}
