/*
 * Lets a farmer pick one product photo from the gallery or a camera capture and preview a
 * scaled-down copy. The scaled copy's base64 text and a path or URI are kept in fields for the
 * click listeners, which receive this activity. ProductPhotoSaveTask joins the entries of
 * uploadedPhotos with "~" and posts them with the product and farmer IDs to the
 * AddMoreProductPhotos service. It reads the reply's success flag; on success the activity returns
 * RESULT_OK and closes. The camera branch of onActivityResult reads tempPathAll, so
 * createImageFile must set it before the camera result arrives.
 */
package igkv.customhiring.Activity.Farmer;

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

import app.ui.listeners.PhotoSourceClick;
import app.ui.listeners.SavePhotosClick;
import app.ui.listeners.UploadPhotoClick;

import igkv.customhiring.Model.UploadedProductPhoto;
import igkv.customhiring.R;
import igkv.customhiring.Utils.AppPreferences;
import igkv.customhiring.Utils.CheckPermission;
import igkv.customhiring.Utils.CommonFunctions;
import igkv.customhiring.Utils.Constants;
import igkv.customhiring.Utils.JSonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AddMoreProductPhotoActivity extends AppCompatActivity {
    public ImageView productPhotoView,selectPhotoView;
    public RecyclerView uploadedPhotoList;
    public AppPreferences appPreferences;
    public CheckPermission checkPermission;
    public List<UploadedProductPhoto> uploadedPhotos;
    public Button uploadButton,saveButton;
    public ProgressDialog progressDialog;
    /**
     * Written by ProductPhotoSaveTask on the background thread and read, then reset to false, in
     * onPostExecute on the UI thread.
     */
    public boolean saveSuccess = false;


    public String webServiceUrl = Constants.WEB_SERVICE_URL;
    public String farmerId = "";
    public String productId = "";
    /**
     * Overwritten from preferences in onCreate; the value "1" switches titles, buttons, toasts and
     * dialogs to the Hindi text.
     */
    public String language = "1";

    /**
     * Holds the camera file's absolute path, a gallery content URI string, or the path of the copy
     * written by saveImage, depending on which step last set it.
     */
    public String tempPathAll = "";
    public int productPhotoType = 1;
    /**
     * Request codes that onActivityResult uses to tell gallery results apart from camera results.
     */
    public int galleryRequestCode = 11;
    public int cameraRequestCode = 12;
    /**
     * Base64 text of the scaled preview bitmap, produced by CommonFunctions.imageToString.
     */
    public String imageBase64 = "";

    public File photoFile = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ch_activity_add_more_product_photo);

        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        appPreferences = new AppPreferences(this);

        farmerId = appPreferences.getUserid();
        language = appPreferences.getLanguage();

        checkPermission = new CheckPermission(this);
        checkPermission.getAllCameraPermissions();

        Intent data = getIntent();
        // Without a "product_id" extra the screen closes, but finish() only schedules that, so the
        // rest of onCreate still runs.
        if (data.hasExtra("product_id")) {

            productId = data.getExtras().getString("product_id");
        }else {
            finish();
        }

        saveButton = (Button) findViewById(R.id.btnSave);
        // The save, source-picker and upload listeners are each given this activity, so they can
        // reach its public fields and methods.
        saveButton.setOnClickListener(new SavePhotosClick(this));

        productPhotoView = (ImageView) findViewById(R.id.imgProductPhoto);
        uploadedPhotoList = (RecyclerView) findViewById(R.id.recyclerUploadedPhoto);
        uploadedPhotoList.setHasFixedSize(true);

        selectPhotoView = (ImageView) findViewById(R.id.imgSelectProductPhoto);
        selectPhotoView.setOnClickListener(new PhotoSourceClick(this));

        uploadedPhotos = new ArrayList<>();

        uploadButton = (Button) findViewById(R.id.btnUploadProductPhoto);
        uploadButton.setOnClickListener(new UploadPhotoClick(this));

        // Language "1" replaces the action-bar title, the upload button text and the
        // uploaded-photos header with Hindi text; other languages keep the layout's text.
        if (appPreferences.getLanguage().equals("1")){
            getSupportActionBar().setTitle("यंत्र की फोटो");
            uploadButton.setText("अपलोड करें");
            ((TextView)findViewById(R.id.tvUploadedPhotosHeader)).setText("नए अपलोड किए गए फोटो");
        }

    }
    /**
     * Posts the collected photos to the web service off the UI thread, with a blocking progress
     * dialog from onPreExecute until onPostExecute.
     */
    public class ProductPhotoSaveTask extends AsyncTask{

        public String responseText;

        @Override
        public Object doInBackground(Object[] objects) {
            JSonParser jsonParser = new JSonParser();

            String photosData = "";
            try {

                // Joins each photo's data with "~" between entries, never after the last: three
                // photos A, B, C give "A~B~C", and an empty list sends "".
                if (uploadedPhotos.size() > 0) {
                    int itemCount = uploadedPhotos.size();
                    for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
                        UploadedProductPhoto photoData = uploadedPhotos.get(itemIndex);

                        photosData += photoData.getPhotoDataFromAddapter();

                        if (itemIndex != (itemCount-1)){
                            photosData += "~";
                        }
                    }
                }
            }catch (Exception e){
                Log.d("AddMoreProductPhotoActi", "doInBackground: error getting product photos : " + e.getMessage());
            }
            ArrayList<NameValuePair> postValues = new ArrayList<>();
            postValues.add(new BasicNameValuePair("Live_Ad_ID", productId));
            postValues.add(new BasicNameValuePair("Farmer_ID", farmerId));
            postValues.add(new BasicNameValuePair("Product_Photos", photosData));
            String urlNow = webServiceUrl + "/AddMoreProductPhotos";
            // responseText starts as the raw server reply and is replaced by the "message" field
            // only if parsing succeeds.
            responseText = jsonParser.makeServiceCall(urlNow, JSonParser.POST, postValues);
            try {
                JSONObject adObject = new JSONObject(responseText);
                JSONArray adArray = adObject.getJSONArray("Response");
                // Each entry of "Response" overwrites the message and flag, so the last entry
                // decides the outcome.
                if (adArray.length() > 0){
                    for (int responseIndex = 0; responseIndex < adArray.length(); responseIndex++){
                        JSONObject responseObject = adArray.getJSONObject(responseIndex);

                        responseText = responseObject.getString("message");
                        saveSuccess = responseObject.getString("success").equals("1");
                    }
                }
            }catch (Exception e){
                Log.d("AddMoreProductPhotoActi", "doInBackground: error : " + e.getMessage());
            }

            return responseText;
        }

        @Override
        public void onPostExecute(Object o) {
            progressDialog.dismiss();
            if (saveSuccess){
                // Reset so that the next save attempt starts as not successful.
                saveSuccess = false;
                if (language.equals("1")){
                    Toast.makeText(AddMoreProductPhotoActivity.this, "सुरक्षित किया गया!", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(AddMoreProductPhotoActivity.this, "Product Saved!", Toast.LENGTH_SHORT).show();
                }
                Intent returnIntent = new Intent();
                // RESULT_OK tells the calling screen that new photos were saved.
                setResult(RESULT_OK,returnIntent);
                finish();
            }else{
                // o is the responseText returned by doInBackground: the server message, or the raw
                // reply if it could not be parsed.
                Toast.makeText(AddMoreProductPhotoActivity.this, (String) o, Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(AddMoreProductPhotoActivity.this);
            progressDialog.setMessage("Saving\n"+"Please wait...");
            // Non-cancelable, so the user cannot interact until the request finishes.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Creates an empty temp file in Constants.getRoot and records its path in tempPathAll. With
     * q=1 and farmerId "F7" the prefix is "rent_1F7" plus a timestamp and ".jpg". createTempFile
     * then adds random digits and another ".jpg". It throws IOException if the directory cannot be
     * written.
     */
    public final File createImageFile(int q) throws IOException {
        // Create an image file name
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String fnDate = sdf.format(new Date());
        String imageFileName = "rent_" + q + farmerId + fnDate + ".jpg";
        File storageDir = new File(Constants.getRoot(this));

        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Remember the absolute path of the created file
        tempPathAll = image.getAbsolutePath();
        return image;
    }
    /**
     * Only transactionId 1 opens the gallery picker; any other value does nothing.
     */
    public void choosePhotoFromGallary(int transactionId) {

        Intent profilePictureIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (transactionId == 1) {


            startActivityForResult(profilePictureIntent, galleryRequestCode);



        }


    }
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning on RESULT_CANCELED keeps the previous preview, imageBase64 and
        // tempPathAll unchanged.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (requestCode == galleryRequestCode) {
            if (data != null) {
                Uri selectedImage = data.getData();
                try {

                    // Loads the full-size image from the returned URI and then scales it with
                    // CommonFunctions.scaleDown(…, 400, true); an IOException here leaves the
                    // earlier preview and fields untouched.
                    Bitmap selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                    CommonFunctions commonFuntions = new CommonFunctions();
                    Bitmap bitmapScaleDown = CommonFunctions.scaleDown(selectedBitmap, 400, true);
                    commonFuntions.imageToString(bitmapScaleDown);

                    if (requestCode == galleryRequestCode) {
                        productPhotoView.setImageBitmap(bitmapScaleDown);
                        imageBase64 = commonFuntions.imageToString(bitmapScaleDown);
                        // For gallery picks tempPathAll holds the content URI string, not a file
                        // path.
                        tempPathAll = String.valueOf(selectedImage);
                    }


                } catch (IOException e) {
                    Log.d("AddMoreProductPhotoActi", "onActivityResult: error : " + e.getMessage());
                }
            }
        }
        else if (requestCode == cameraRequestCode) {
            // Relies on tempPathAll from createImageFile; if that file is absent, only a "File not
            // found" toast is shown.
            File imgFile = new  File(tempPathAll);

            if(imgFile.exists()){

                Bitmap tempBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                CommonFunctions commonFuntions = new CommonFunctions();

                Bitmap bitmapScaleDown = CommonFunctions.scaleDown(tempBitmap, 400, true);

                if (requestCode == cameraRequestCode) {
                    productPhotoView.setImageBitmap(bitmapScaleDown);

                    imageBase64 = commonFuntions.imageToString(bitmapScaleDown);
                    // The scaled bitmap is written again as a separate JPEG, and tempPathAll now
                    // points to that copy, or is "" if the write failed.
                    tempPathAll=saveImage(bitmapScaleDown);

                    selectPhotoView.requestFocus();
                }
                commonFuntions.imageToString(bitmapScaleDown);
            }else{
                Toast.makeText(this, "File not found", Toast.LENGTH_SHORT).show();
            }

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            // English defaults, replaced below when the language is "1".
            String cancelMessage = "Return without saving new images?",btnYes = "Yes",btnNo = "No";
            if (appPreferences.getLanguage().equals("1")) {
                cancelMessage = "सुरक्षित किए बिना वापस जाएँ?";
                btnYes = "हाँ";
                btnNo = "नहीं";
            }
            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setIcon(android.R.drawable.ic_dialog_alert);
            adb.setTitle("Close");
            adb.setMessage(cancelMessage);
            adb.setPositiveButton(btnYes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the positive button closes the screen; the negative button just
                    // dismisses the dialog.
                    finish();
                }
            });
            adb.setNegativeButton(btnNo, null);
            adb.show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Compresses the bitmap to JPEG at quality 90 in memory and writes it to upload_photos under
     * Constants.getRoot. The file is named by the current time in milliseconds. The media scanner
     * is then told about the file so gallery apps can list it. Returns the absolute path, or "" on
     * IOException.
     */
    public String saveImage(Bitmap myBitmap) {

        String fullPath = "";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        File wallpaperDirectory = new File(Constants.getRoot(this)+"/upload_photos");

        if (!wallpaperDirectory.exists()) {
            // mkdirs also creates any missing parent folders.
            wallpaperDirectory.mkdirs();

        }

        try {
            File f = new File(wallpaperDirectory, Calendar.getInstance()
                    .getTimeInMillis() + ".jpg");
            // Returns false if a file with the same millisecond name already exists; the stream
            // below then overwrites it.
            f.createNewFile();
            try (FileOutputStream fo = new FileOutputStream(f)) {
                fo.write(bytes.toByteArray());
            }
            MediaScannerConnection.scanFile(this,
                    new String[]{f.getPath()},
                    new String[]{"image/jpeg"}, null);
            Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());
            fullPath = f.getAbsolutePath();
            return fullPath;

        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return "";



    }
}
