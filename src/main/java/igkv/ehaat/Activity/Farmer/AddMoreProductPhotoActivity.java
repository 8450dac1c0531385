/*
 * Lets a farmer add more photos to an existing product, identified by the product_id extra. A
 * gallery pick, or a camera capture whose file path is already in tempPathAll, comes back through
 * onActivityResult. That method shows a scaled preview, keeps the image as a string in imageData
 * and keeps its location in tempPathAll. The save, pick and upload controls each get a listener
 * object built with this activity. UploadPhotosTask joins the photo data of uploadedPhotos with
 * "~" and posts it, with the product and farmer ids, to AddMoreProductPhotos; on success it
 * returns RESULT_OK and closes the screen.
 */
package igkv.ehaat.Activity.Farmer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.farmer.PickPhotoClickListener;
import app.ui.listeners.farmer.SaveClickListener;
import app.ui.listeners.farmer.UploadClickListener;

import igkv.ehaat.Model.UploadedProductPhoto;
import igkv.ehaat.R;
import igkv.ehaat.Utils.AppPreferences;
import igkv.ehaat.Utils.CheckPermission;
import igkv.ehaat.Utils.CommonFunctions;
import igkv.ehaat.Utils.Constants;
import igkv.ehaat.Utils.JSonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AddMoreProductPhotoActivity extends AppCompatActivity {

    public ProgressDialog progressDialog;
    public AppPreferences appPreferences;
    public CheckPermission permissionChecker;
    public Button saveButton;
    public Button uploadButton;
    public ImageView productPhotoView;
    public ImageView selectPhotoView;
    /**
     * Set from the last Response entry in UploadPhotosTask and put back to false once a success
     * has been handled.
     */
    public boolean saveSuccess = false;
    public String webServiceUrl = Constants.WEB_SERVICE_URL + "MasterService.asmx";
    public String userId = "";
    public String productId = "";
    /**
     * Defaults to "1" until onCreate reads the stored language; "1" selects the alternate-language
     * toasts in UploadPhotosTask.
     */
    public String language = "1";
    public RecyclerView uploadedPhotosList;
    /**
     * UploadPhotosTask sends exactly these entries, in list order, by calling
     * getPhotoDataFromAddapter on each one.
     */
    public List<UploadedProductPhoto> uploadedPhotos;

    /**
     * After a gallery pick this holds a content URI string. In the camera branch it must hold a
     * file path, which that branch reads and then replaces with the saved copy's path.
     */
    public String tempPathAll = "";
    public int pickOption = 1;
    /**
     * Request codes that onActivityResult uses to tell a gallery result from a camera result.
     */
    public int GALARY_SELECT_REQUEST = 11;
    public int CAMERA_SELECT_REQUEST = 12;
    /**
     * String form of the last previewed image from CommonFunctions.imageToString; empty until a
     * pick or capture succeeds.
     */
    public String imageData = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_more_product_photo);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        appPreferences = new AppPreferences(this);
        userId = appPreferences.getUserid();
        language = appPreferences.getLanguage();
        permissionChecker = new CheckPermission(this);
        permissionChecker.getAllCameraPermissions();

        Intent intent = getIntent();
        // Without product_id there is nothing to attach photos to, so the screen closes; finish()
        // does not return, so the setup below still runs.
        if (intent.hasExtra("product_id")) {
            productId = intent.getExtras().getString("product_id");
        } else {
            this.finish();
        }

        saveButton = findViewById(R.id.btnSave);
        saveButton.setOnClickListener(new SaveClickListener(this));
        productPhotoView = findViewById(R.id.imgProductPhoto);
        uploadedPhotosList = findViewById(R.id.recyclerUploadedPhoto);
        uploadedPhotosList.setHasFixedSize(true);
        selectPhotoView = findViewById(R.id.imgSelectProductPhoto);
        selectPhotoView.setOnClickListener(new PickPhotoClickListener(this));

        uploadedPhotos = new ArrayList<>();
        uploadButton = findViewById(R.id.btnUploadProductPhoto);
        uploadButton.setOnClickListener(new UploadClickListener(this));

        // When the stored language is "1", fixed strings replace the layout's title, upload button
        // label and uploaded-photos header.
        if (appPreferences.getLanguage().equals("1")) {
            getSupportActionBar().setTitle("यंत्र की फोटो");
            uploadButton.setText("अपलोड करें");
            ((TextView) findViewById(R.id.tvUploadedPhotosHeader)).setText("नए अपलोड किए गए फोटो");
        }
    }

    /**
     * Only pickOption 1 launches the gallery picker; any other value returns without starting
     * anything.
     */
    public void choosePhotoFromGallary(int pickOption) {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (pickOption == 1) {
            startActivityForResult(photoPickerIntent, GALARY_SELECT_REQUEST);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick keeps the previous preview, imageData and tempPathAll.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        // Get selected  image from gallery
        if (requestCode == GALARY_SELECT_REQUEST) {
            // A null result intent from the gallery leaves the preview and both fields unchanged.
            if (data != null) {
                Uri imgUri = data.getData();
                Bitmap selectedImage;
                try {
                    selectedImage = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imgUri);

                    // The bitmap goes through CommonFunctions.scaleDown with 400 before preview
                    // and conversion, so imageData holds the reduced image rather than the
                    // original.
                    selectedImage = CommonFunctions.scaleDown(selectedImage, 400, true);

                    if (requestCode == GALARY_SELECT_REQUEST) {
                        productPhotoView.setImageBitmap(selectedImage);
                        this.imageData = new CommonFunctions().imageToString(selectedImage);
                        // For gallery picks tempPathAll becomes the content URI string, not a
                        // filesystem path.
                        this.tempPathAll = String.valueOf(imgUri);
                    }

                } catch (IOException e) {
                    // A failed read is only logged; the preview, imageData and tempPathAll keep
                    // their previous values.
                    Log.d("AddMoreProductPhotoActi", "onActivityResult: error : " + e.getMessage());
                }
            }
        }
        // Get captured image from camera
        else if (requestCode == CAMERA_SELECT_REQUEST) {
            // This branch needs tempPathAll to already point at the captured file; if that file is
            // missing, the user sees "File not found" and nothing else changes.
            File instance = new File(this.tempPathAll);
            if (instance.exists()) {
                Bitmap bm = BitmapFactory.decodeFile(instance.getAbsolutePath());

                bm = CommonFunctions.scaleDown(bm, 400, true);

                //Adding camera clicked image in ImageView
                if (requestCode == CAMERA_SELECT_REQUEST) {
                    productPhotoView.setImageBitmap(bm);
                    this.imageData = new CommonFunctions().imageToString(bm);
                    // tempPathAll switches to the JPEG copy that saveImage writes, or to an empty
                    // string if that write fails.
                    this.tempPathAll = this.saveImage(bm);
                    selectPhotoView.requestFocus();
                }
            } else {
                Toast.makeText(this, "File not found", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                String message;
                String yes;
                String no;
                // Dialog text follows the stored language; the message for "1" is written with
                // character escapes.
                if (appPreferences.getLanguage().equals("1")) {
                    message = "\u0938\u0941\u0930\u0915\u094d\u0937\u093f\u0924 \u0915\u093f\u090f \u092c\u093f\u0928\u093e \u0935\u093e\u092a\u0938 \u091c\u093e\u090f\u0901?";
                    yes = "हाँ";
                    no = "नहीं";
                } else {
                    message = "Return without saving new images?";
                    yes = "Yes";
                    no = "No";
                }

                // Up only asks for confirmation: finish() runs only from the positive button, and
                // the negative button's null listener just dismisses the dialog, while super runs
                // right away.
                new AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Close")
                        .setMessage(message)
                        .setPositiveButton(yes, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }

                        })
                        .setNegativeButton(no, null)
                        .show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Compresses the bitmap to JPEG at quality 90 in memory, writes it as <current millis>.jpg
     * under Constants.getRoot(this) + "/upload_photos", asks the media scanner to index it, and
     * returns the absolute path; an IOException yields an empty string.
     */
    public String saveImage(Bitmap myBitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File wallpaperDirectory = new File(Constants.getRoot(this) + "/upload_photos");
        // have the object build the directory structure, if needed.
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }
        try {
            File f = new File(wallpaperDirectory, Calendar.getInstance().getTimeInMillis() + ".jpg");
            f.createNewFile();
            // try-with-resources closes the stream even when write throws; that exception then
            // reaches the outer catch.
            try (FileOutputStream fo = new FileOutputStream(f)) {
                fo.write(bytes.toByteArray());
            }

            // let the media scanner pick up the saved file
            MediaScannerConnection.scanFile(this,
                    new String[]{f.getPath()},
                    new String[]{"image/jpeg"}, null);
            Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());

            return f.getAbsolutePath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return "";
    }

    /**
     * Uploads all entries of uploadedPhotos in one request, then reports the outcome and closes
     * the screen on success.
     */
    public class UploadPhotosTask extends AsyncTask {

        public String result;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AddMoreProductPhotoActivity.this);
            progressDialog.setMessage("Saving\nPlease wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] params) {
            JSonParser jsonParser = new JSonParser();
            String productPhotos = "";

            try {
                // Joins entries with "~" and no trailing separator: three entries A, B, C give
                // "A~B~C", one entry gives just "A", and an empty list sends an empty string.
                if (uploadedPhotos.size() > 0) {
                    int count = uploadedPhotos.size();
                    for (int i = 0; i < count; i++) {
                        productPhotos += uploadedPhotos.get(i).getPhotoDataFromAddapter();
                        if (i != count - 1) {
                            productPhotos += "~";
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("AddMoreProductPhotoActi", "doInBackground: error getting product photos : " + e.getMessage());
            }

            List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
            String paramLiveAdId = "Live_Ad_ID";
            nameValuePairList.add(new BasicNameValuePair(paramLiveAdId, productId));
            String method = "/AddMoreProductPhotos";
            String param3 = "Farmer_ID";
            String param4 = "Product_Photos";
            nameValuePairList.add(new BasicNameValuePair(param3, userId));
            nameValuePairList.add(new BasicNameValuePair(param4, productPhotos));

            result = jsonParser.makeServiceCall(webServiceUrl + method, JSonParser.POST, nameValuePairList);
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray array = jsonObject.getJSONArray("Response");
                if (array.length() > 0) {

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // result is overwritten with the server's message from the last Response
                        // entry; if parsing fails it stays as the raw reply, and that text is what
                        // the failure toast shows.
                        result = object.getString("message");
                        saveSuccess = object.getString("success").equals("1");
                    }
                }
            } catch (Exception e) {
                Log.e("AddMoreProductPhotoActi", "doInBackground: error : " + e.getMessage());
            }
            return result;
        }

        @Override
        public void onPostExecute(Object o) {

            progressDialog.dismiss();
            if (saveSuccess) {
                // Reset here so a later run of the task starts from false.
                saveSuccess = false;
                if (language.equals("1")) {
                    Toast.makeText(AddMoreProductPhotoActivity.this, "सुरक्षित किया गया!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AddMoreProductPhotoActivity.this, "Product Saved!", Toast.LENGTH_SHORT).show();
                }

                // The caller receives RESULT_OK with an empty intent; no photo data is passed
                // back.
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Toast.makeText(AddMoreProductPhotoActivity.this, result, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
