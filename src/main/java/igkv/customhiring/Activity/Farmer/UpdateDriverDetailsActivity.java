package igkv.customhiring.Activity.Farmer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.ui.listeners.DriverSaveClick;
import igkv.customhiring.R;
import igkv.customhiring.Utils.AppPreferences;
import igkv.customhiring.Utils.CommonFunctions;
import igkv.customhiring.Utils.Constants;
import igkv.customhiring.Utils.JSonParser;

/** The driver who goes with a machine (extra product_id): name, mobile and photo, or no driver. */
public class UpdateDriverDetailsActivity extends AppCompatActivity {
    public AppPreferences prefs;
    public boolean hindi;
    public String productId = "";
    public RadioButton driverYesRadio;
    public EditText driverMobileEdit, driverNameEdit;
    public ImageView driverPhotoView;
    public boolean hasExistingPhoto = false;
    public String driverPhotoPath = "", driverName = "", driverMobile = "", driverPhotoData = "";
    public int galleryRequestCode = 21;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ch_activity_update_driver_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        prefs = new AppPreferences(this);
        hindi = prefs.getLanguage().equals("1");
        setTitle(hindi ? "ड्राईवर की जानकारी" : "Driver Details");
        productId = getIntent().getStringExtra("product_id");
        driverYesRadio = findViewById(R.id.rbDriverYes);
        driverNameEdit = findViewById(R.id.etDriverName);
        driverMobileEdit = findViewById(R.id.etDriverContact);
        driverPhotoView = findViewById(R.id.imgDriverPhoto);
        driverPhotoView.setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), galleryRequestCode));
        Button saveButton = findViewById(R.id.btnSave);
        saveButton.setOnClickListener(new DriverSaveClick(this));
        if (hindi) {
            driverNameEdit.setHint("ड्राईवर का नाम");
            driverMobileEdit.setHint("ड्राईवर का मोबाइल नं॰");
            saveButton.setText("सुरक्षित करें");
        }
        new SaveDriverTask().execute("MyProductDetails");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != galleryRequestCode || resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            Bitmap bitmap = CommonFunctions.scaleDown(MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData()), 400f, true);
            driverPhotoView.setImageBitmap(bitmap);
            driverPhotoData = new CommonFunctions().imageToString(bitmap);
            driverPhotoPath = String.valueOf(data.getData());
        } catch (Exception e) {
            Toast.makeText(this, "File not found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /** Saves the driver (UpdateDriverDetails), or with "MyProductDetails" loads the one saved. */
    public class SaveDriverTask extends AsyncTask<String, Void, JSONObject> {
        public String method = "UpdateDriverDetails";

        @Override
        public JSONObject doInBackground(String... methods) {
            method = methods.length > 0 ? methods[0] : method;
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("product_id", productId));
            params.add(new BasicNameValuePair("farmer_id", prefs.getUserid()));
            params.add(new BasicNameValuePair("language_id", prefs.getLanguage()));
            params.add(new BasicNameValuePair("Driver_Name", driverName));
            params.add(new BasicNameValuePair("Driver_ContactNo", driverMobile));
            params.add(new BasicNameValuePair("Driver_Image_Path", driverPhotoData));
            try {
                return new JSONObject(new JSonParser().makeServiceCall(Constants.WEB_SERVICE_URL + "/" + method, JSonParser.POST, params));
            } catch (Exception e) {
                Log.d("UpdateDriverDetailsActi", method + " : " + e);
                return new JSONObject();
            }
        }

        @Override
        public void onPostExecute(JSONObject json) {
            if (method.equals("MyProductDetails")) {
                JSONObject o = json.optJSONArray("ProductDetails") == null ? new JSONObject() : json.optJSONArray("ProductDetails").optJSONObject(0);
                driverNameEdit.setText(o.optString("Driver_Name"));
                driverMobileEdit.setText(o.optString("Driver_ContactNo"));
                hasExistingPhoto = !o.optString("Driver_Image_Path").isEmpty();
                if (hasExistingPhoto) {
                    Glide.with(UpdateDriverDetailsActivity.this).load(o.optString("Driver_Image_Path")).placeholder(R.drawable.post_ad_person).into(driverPhotoView);
                }
                return;
            }
            boolean saved = json.optJSONArray("Response") != null && json.optJSONArray("Response").optJSONObject(0).optString("success").equals("1");
            Toast.makeText(UpdateDriverDetailsActivity.this, saved ? (hindi ? "सुरक्षित किया गया!" : "Saved!") : "An error occurred!", Toast.LENGTH_SHORT).show();
            if (saved) {
                finish();
            }
        }
    }
}
