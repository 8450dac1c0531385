/*
 * A form screen for posting a rental listing, with category, sub category, description, rates,
 * stock, driver details, photos and location, sent to the "/PostNewAdRent" service. onCreate binds
 * the views, seeds both spinners with a placeholder entry and starts CategoryLoadTask. That task's
 * onPostExecute starts FarmerProfileTask, which fills the state, district, block and village
 * fields later posted with the listing. Photos and the map location come back through
 * onActivityResult into fields that SaveProductTask reads when the save button passes validation.
 * All four AsyncTasks share the single progressDialog field, so each task's onPreExecute replaces
 * the dialog that the previous task dismissed.
 */
package igkv.customhiring.Activity.Farmer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.OpenMapClick;
import app.ui.listeners.RentCameraGalleryDialogListener;
import app.ui.listeners.RentProductPhotoClick;
import app.ui.listeners.RentUploadPhotoClick;
import app.ui.listeners.PerDayToggleClick;
import app.ui.listeners.PerHourToggleClick;
import app.ui.listeners.PerKmToggleClick;
import app.ui.listeners.RentDriverPhotoClick;
import app.ui.listeners.YesNoVisibilityListener;
import app.ui.listeners.CategorySpinnerListener;
import app.ui.listeners.SubCategorySpinnerListener;

import igkv.customhiring.Activity.HomeActivity;
import igkv.customhiring.Adapter.SpinnerWithImageAdapter;
import igkv.customhiring.Model.SpinnerWithImageModel;
import igkv.customhiring.Model.UploadedProductPhoto;
import igkv.customhiring.R;
import igkv.customhiring.Utils.AppPreferences;
import igkv.customhiring.Utils.CheckPermission;
import igkv.customhiring.Utils.CommonFunctions;
import igkv.customhiring.Utils.Constants;
import igkv.customhiring.Utils.GPSTracker;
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

/**
 * Most fields are public and hold form state shared between onCreate, onActivityResult, the save
 * handler and the inner AsyncTasks.
 */
public class PostNewAddRentActivity extends AppCompatActivity {

    public String webServiceUrl = Constants.WEB_SERVICE_URL;
    public String baseUrl = Constants.WEB_BASE_URL;
    /**
     * Written by SaveProductTask.doInBackground from the server's "success" value and read, then
     * reset to false, in its onPostExecute.
     */
    public boolean success = false;
    public String userId = "";
    /**
     * "1" selects the Hindi strings throughout; any other value selects the English ones.
     */
    public String language = "1";
    public AppPreferences appPreferences;
    /**
     * Holds the path of the last photo source: the camera temp file from createImageFile, the
     * gallery URI string, or the copy written by saveImage. The camera branch of onActivityResult
     * reads it back, so it must point at the camera output file when a camera request returns.
     */
    public String tempPathAll = "";

    /**
     * Both ids start at 0, the id given to the placeholder spinner entries, and the save check
     * accepts only values above 0.
     */
    public int selectedCategoryId = 0;
    public int selectedSubCategoryId = 0;

    public CheckPermission permissionChecker;
    public RelativeLayout itemWrapperLayout;
    public List<SpinnerWithImageModel> categories;
    public List<SpinnerWithImageModel> subCategories;

    public Spinner categorySpinner, subCategorySpinner;
    public Button saveButton, selectLocationButton;
    public EditText productTitleEdit, productDescriptionEdit, maxSupplyEdit, ratePerDayEdit, ratePerHourEdit;
    public ImageView productPhotoView, selectProductPhotoButton;
    public RecyclerView uploadedPhotoRecycler;
    /**
     * The save check requires at least two entries, and SaveProductTask joins their photo data
     * into one "~"-separated value.
     */
    public List<UploadedProductPhoto> uploadedPhotos;
    public Button uploadPhotoButton;

    public String categoryName = "";
    public String productTitle = "";

    /**
     * Passed as the photo switch for the product photo; 1 matches the product branch of
     * choosePhotoFromGallary.
     */
    public int productPhotoType = 1;

    /**
     * Request codes pair gallery and camera per photo kind: 11/12 product, 21/22 driver, 31/32
     * owner. onActivityResult routes each result by these values, so they must stay distinct from
     * each other and from 555.
     */
    public int galleryProductPhotoRequest = 11;
    public int cameraProductPhotoRequest = 12;
    /**
     * Encoded image text from CommonFunctions.imageToString of the scaled bitmap; empty until a
     * photo is picked.
     */
    public String productPhotoData = "";

    public int galleryOwnerPhotoRequest = 31;
    public int cameraOwnerPhotoRequest = 32;

    public int galleryDriverPhotoRequest = 21;
    public int cameraDriverPhotoRequest = 22;
    public String ownerPhotoData = "";

    public ProgressDialog progressDialog;
    /**
     * Passed as the photo switch for the driver photo; 2 matches the driver branch of
     * choosePhotoFromGallary.
     */
    public int driverPhotoType = 2;
    public ImageView driverPhotoView, driverPhotoSelector;
    public EditText driverNameEdit, driverContactEdit;
    public EditText ratePerKmEdit, availableStockEdit;
    public CheckBox perKmCheck, perHourCheck, perDayCheck;
    public RadioGroup driverChoiceGroup, negotiableGroup;

    public LinearLayout perKmLayout, perHourLayout, perDayLayout;

    public String driverPhotoData = "";

    public TextView locationText;
    /**
     * Stored as strings because they are posted as form values; the map result and the GPS read in
     * onCreate both overwrite them.
     */
    public String latitude = "", longitude = "", address = "";
    /**
     * Filled by FarmerProfileTask; if that call fails they stay empty and are posted empty.
     */
    public String stateId = "", districtId = "", blockId = "", village = "";
    public String specificationId = "", specificationValue = "";
    public File photoFile = null;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ch_activity_post_new_add_rent);
        // A builder with nothing enabled yields a policy with no VM checks, so this replaces any
        // VM policy set earlier.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        appPreferences = new AppPreferences(this);
        userId = appPreferences.getUserid();
        language = appPreferences.getLanguage();
        permissionChecker = new CheckPermission(PostNewAddRentActivity.this);
        // Camera permissions are requested as soon as the screen opens, before any photo button is
        // tapped.
        permissionChecker.getAllCameraPermissions();
        itemWrapperLayout = findViewById(R.id.item_wrapper_layout);
        CommonFunctions commonFunctions = new CommonFunctions();
        itemWrapperLayout.setBackgroundResource(commonFunctions.getBackground());

        categories = new ArrayList<>();
        subCategories = new ArrayList<>();
        List<String> quantityOfStounts = new ArrayList<>();
        List<String> quantityDays = new ArrayList<>();
        categorySpinner = findViewById(R.id.spnrCategory);
        subCategorySpinner = findViewById(R.id.spnrSubCategory);
        saveButton = findViewById(R.id.btnSave);
        productTitleEdit = findViewById(R.id.etProductTitle);
        productDescriptionEdit = findViewById(R.id.etProductDescription);
        productPhotoView = findViewById(R.id.imgProductPhoto);
        uploadedPhotoRecycler = findViewById(R.id.recyclerUploadedPhoto);
        uploadedPhotoRecycler.setHasFixedSize(true);
        selectProductPhotoButton = findViewById(R.id.imgSelectProductPhoto);
        // Each listener is constructed with this activity so it can work on the activity's public
        // fields and methods.
        selectProductPhotoButton.setOnClickListener(new RentProductPhotoClick(this));
        uploadedPhotos = new ArrayList<>();
        uploadPhotoButton = findViewById(R.id.btnUploadProductPhoto);
        uploadPhotoButton.setOnClickListener(new RentUploadPhotoClick(this));

        perDayCheck = findViewById(R.id.chkPerDay);
        perDayCheck.setOnClickListener(new PerDayToggleClick(this));
        perHourCheck = findViewById(R.id.chkPerHour);
        perHourCheck.setOnClickListener(new PerHourToggleClick(this));
        perKmCheck = findViewById(R.id.chkPerKM);
        perKmCheck.setOnClickListener(new PerKmToggleClick(this));

        perDayLayout = findViewById(R.id.linearPerDay);
        perHourLayout = findViewById(R.id.linearPerHour);
        perKmLayout = findViewById(R.id.linearPerKM);
        availableStockEdit = findViewById(R.id.etAvailStock);
        maxSupplyEdit = findViewById(R.id.etMaxSupplyLimit);
        driverPhotoView = findViewById(R.id.imgDriverPhoto);
        driverPhotoSelector = findViewById(R.id.imgSelectDriverPhoto);
        driverPhotoSelector.setOnClickListener(new RentDriverPhotoClick(this));
        driverNameEdit = findViewById(R.id.etDriverName);
        driverContactEdit = findViewById(R.id.etDriverContact);
        ratePerKmEdit = findViewById(R.id.etRatePerKM);
        ratePerHourEdit = findViewById(R.id.etRatePerHour);
        ratePerDayEdit = findViewById(R.id.etRatePerDay);
        negotiableGroup = findViewById(R.id.radioGroupRentNegotiable);
        driverChoiceGroup = findViewById(R.id.radioGroupDriverYesNo);
        LinearLayout driverDetailsLayout = findViewById(R.id.linearDriverDetails);
        LinearLayout specificationLayout = findViewById(R.id.linearSpecification);
        // The driver yes/no group is given the driver details layout, which it shows or hides.
        driverChoiceGroup.setOnCheckedChangeListener(new YesNoVisibilityListener(this,driverDetailsLayout));
        RecyclerView productSpecRecycler = findViewById(R.id.recyclerProductSpecifications);
        locationText = findViewById(R.id.tvSelectProductLocation);
        selectLocationButton = findViewById(R.id.btnSelectLocation);
        selectLocationButton.setOnClickListener(new OpenMapClick(this));
        categories = new ArrayList<>();
        // The placeholder carries id "0", so leaving it selected keeps the save check failing for
        // the category.
        categories.add(new SpinnerWithImageModel(language.equals("1") ? "वर्ग चुनिये" : "Select Category", "0", baseUrl+"images/eMandiOthers/right_arrow.png"));
        SpinnerWithImageAdapter categoryAdapter = new SpinnerWithImageAdapter(this,R.layout.ch_spinner_with_image_layout, categories);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The spinner shows only the placeholder until CategoryLoadTask replaces the adapter with
        // the server list.
        categorySpinner.setAdapter(categoryAdapter);
        subCategories = new ArrayList<>();
        subCategories.add(new SpinnerWithImageModel(language.equals("1") ? "उप वर्ग चुनिये" : "Select Sub Category", "0", baseUrl+"images/eMandiOthers/right_arrow.png"));
        SpinnerWithImageAdapter subCategoryAdapter = new SpinnerWithImageAdapter(this,R.layout.ch_spinner_with_image_layout, subCategories);
        subCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subCategorySpinner.setAdapter(subCategoryAdapter);
        // Starting the category load here also starts the profile load, because
        // CategoryLoadTask.onPostExecute launches FarmerProfileTask.
        new PostNewAddRentActivity.CategoryLoadTask().execute();

        // All label, hint and button text below is swapped to Hindi only for language "1";
        // otherwise the layout's own text stays.
        if (appPreferences.getLanguage().equals("1")) {
            TextView tvTitle = findViewById(R.id.tvTitle);
            if (appPreferences.getLanguage().equals("1")) {
                tvTitle.setText("अपनी सामग्री डालें");
            }
            ((TextView) findViewById(R.id.tvDriverYesNo)).setText("सामग्री के साथ ऑपरेटर/ड्राईवर है?");
            ((TextView) findViewById(R.id.tvProductDetailsHeader)).setText("सामग्री की जानकारी");
            ((TextView) findViewById(R.id.tvCategoryHeader)).setText("सामग्री का वर्ग");
            ((TextView) findViewById(R.id.tvSubCategoryHeader)).setText("सामग्री का उप वर्ग");
            ((TextView) findViewById(R.id.tvProductTitleHeader)).setText("सामग्री का नाम");
            ((TextView) findViewById(R.id.tvProductDescriptionHeader)).setText("सामग्री के बारे में");
            ((TextView) findViewById(R.id.tvProductSpecificationHeader)).setText("सामग्री की विशेषताएँ");
            ((TextView) findViewById(R.id.tvPriceDetailHeader)).setText("मूल्य की जानकारी");
            ((TextView) findViewById(R.id.tvRatePerDayHeader)).setText("दर प्रति दिन");
            ((TextView) findViewById(R.id.tvRatePerHourHeader)).setText("दर प्रति घंटा");
            ((TextView) findViewById(R.id.tvRatePerKMHeader)).setText("दर प्रति कि॰मी॰");
            perKmCheck.setText("प्रति कि॰मी॰");
            perHourCheck.setText("प्रति घंटा");
            perDayCheck.setText("प्रति दिन");
            ((TextView) findViewById(R.id.tvStockDetailsHeader)).setText("सामग्री की उपलब्धता");
            ((TextView) findViewById(R.id.tvAvailableStockHeader)).setText("सामग्री की उपलब्ध मात्रा");
            ((TextView) findViewById(R.id.tvMaxSupplyHeader)).setText("प्रति व्यक्ति अधिकतम वितरण");
            ((TextView) findViewById(R.id.tvProductLocationHeader)).setText("सामग्री जहां उपलब्ध है");
            selectLocationButton.setText("स्थान बदलें");
            locationText.setText("सामग्री का पता चुनिये");
            ((TextView) findViewById(R.id.tvProductPhotoHeader)).setText("सामग्री की फोटो");
            uploadPhotoButton.setText("अपलोड करें");
            ((TextView) findViewById(R.id.tvUploadedPhotosHeader)).setText("अपलोड किए गए फोटो");
            ((TextView) findViewById(R.id.tvDriverDetailsHeader)).setText("ड्राईवर की जानकारी");
            ((TextView) findViewById(R.id.tvDriverNameHeader)).setText("नाम");
            driverContactEdit.setHint("ड्राईवर का मोबाइल नं॰");
            driverNameEdit.setHint("ड्राईवर का नाम");
            ((TextView) findViewById(R.id.tvDriverContactHeader)).setText("मोबाइल नं॰");
            saveButton.setText("सामग्री सुरक्षित करें");
            productTitleEdit.setHint("सामग्री का नाम");
            productDescriptionEdit.setHint("सामग्री के बारे में");
            ratePerDayEdit.setHint("दर प्रति दिन");
            ratePerHourEdit.setHint("दर प्रति घंटा");
            ratePerKmEdit.setHint("दर प्रति कि॰मी॰");
            availableStockEdit.setHint("उपलब्ध सामग्री");
            maxSupplyEdit.setHint("अधिकतम वितरण");

        }
        // The title is set on every run, so the English title is applied too when the Hindi block
        // above is skipped.
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(appPreferences.getLanguage().equals("1") ? "अपनी सामग्री डालें" : "Post your product");

        GPSTracker gps = new GPSTracker(this);
        // The location branch runs only when checkLocationPermission returns true.
        if (gps.checkLocationPermission()) {
            String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
            // requestPermissions returns before the user answers, so the check below sees the
            // permission state as it stood before this request.
            ActivityCompat.requestPermissions(this, permissions, 1);
            int permissionCheck = 0;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                permissionCheck = PostNewAddRentActivity.this.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            } else {
                permissionCheck = PostNewAddRentActivity.this.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                // Coordinates are kept as strings and parsed back to doubles for the reverse
                // lookup; the label shows the first address line.
                latitude = String.valueOf(gps.getLatitude());
                longitude = String.valueOf(gps.getLongitude());
                GPSTracker gpsTracker = new GPSTracker(this);
                Address locationAddress = gpsTracker.getAddressFromLatLong(this, Double.parseDouble(latitude), Double.parseDouble(longitude));
                locationText.setText(locationAddress.getAddressLine(0));
            } else {
                // Without the location permission the coordinates stay empty until the map screen
                // returns a location.
                permissionChecker.getAllRuntimePermissions();
            }
        }
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button blocks repeated taps; every exit re-enables it: the
                // photo-count return, the invalid branch, or SaveProductTask.onPostExecute after
                // the request finishes.
                saveButton.setEnabled(false);
                // The checks run in order and only clear this flag, so one tap marks every failing
                // field at once instead of stopping at the first.
                boolean isValid = true;
                if (selectedCategoryId <= 0) {
                    categorySpinner.requestFocus();
                    String errorMsg = language.equals("1") ? "सामग्री का वर्ग चुनें" : "Select product category";
                    new CommonFunctions().setSpinnerError(categorySpinner, errorMsg);
                    isValid = false;
                }
                if (selectedSubCategoryId <= 0) {
                    subCategorySpinner.requestFocus();
                    String errorMsg = language.equals("1") ? "उप वर्ग चुनें" : "Select sub category";
                    new CommonFunctions().setSpinnerError(subCategorySpinner, errorMsg);
                    isValid = false;
                }
                if (TextUtils.isEmpty(productDescriptionEdit.getText())) {
                    productDescriptionEdit.requestFocus();
                    String errorMsg = language.equals("1") ? "सामग्री का विवरण डालें" : "Enter product description!";
                    productDescriptionEdit.setError(errorMsg);
                    isValid = false;
                }
                // A rate field is required only while its layout is visible, so hidden rate types
                // are neither checked nor posted with their text.
                if (perKmLayout.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(ratePerKmEdit.getText())) {
                        ratePerKmEdit.requestFocus();
                        ratePerKmEdit.setError("Enter rate!");
                        isValid = false;
                    }
                }
                if (perHourLayout.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(ratePerHourEdit.getText())) {
                        ratePerHourEdit.requestFocus();
                        ratePerHourEdit.setError("Enter rate!");
                        isValid = false;
                    }
                }
                if (perDayLayout.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(ratePerDayEdit.getText())) {
                        ratePerDayEdit.requestFocus();
                        ratePerDayEdit.setError("Enter rate!");
                        isValid = false;
                    }
                }
                // At least one rate type must be visible; with all three hidden no rate could be
                // sent, so a toast asks for price details.
                if (perKmLayout.getVisibility() != View.VISIBLE && perHourLayout.getVisibility() != View.VISIBLE && perDayLayout.getVisibility() != View.VISIBLE) {
                    String errorMsg = language.equals("1") ? "मूल्य की जानकारी डालें" : "Enter price details";
                    Toast.makeText(PostNewAddRentActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    isValid = false;
                }
                // The driver contact is optional, but a value with fewer than 10 characters is
                // rejected; for example "12345" has 5 and fails.
                if (!TextUtils.isEmpty(driverContactEdit.getText())) {
                    if (driverContactEdit.getText().toString().length() < 10) {
                        driverContactEdit.setError("Enter valid mobile number!");
                        isValid = false;
                    }
                }

                // This check returns early, so with fewer than two photos only the photo toast
                // appears, not the general toast below, though earlier field errors stay marked.
                if (uploadedPhotos.size() < 2) {
                    uploadPhotoButton.requestFocus();
                    Toast.makeText(PostNewAddRentActivity.this, language.equals("1") ? "सामग्री की न्यूनतम 2 फोटो डालिए" : "Select minimum two photos of product", Toast.LENGTH_SHORT).show();
                    isValid = false;
                    PostNewAddRentActivity.this.saveButton.setEnabled(true);
                    return;
                }
                // Only when every check passed does the upload start; otherwise one summary toast
                // is shown and the button is enabled again.
                if (isValid) {
                    new PostNewAddRentActivity.SaveProductTask().execute();
                } else {
                    Toast.makeText(PostNewAddRentActivity.this, language.equals("1") ? "सभी जानकारी भरें." : "Please fill all required fields.", Toast.LENGTH_SHORT).show();
                    saveButton.setEnabled(true);
                }
            }
        });
    }

    /**
     * Builds the temp name as "rent_" + photo type + userId + a yyyyMMdd_HHmmss stamp + ".jpg";
     * createTempFile adds a random part and another ".jpg" after it, so names stay unique within
     * one second. Storing the path in tempPathAll is what lets the camera branch of
     * onActivityResult find the picture later.
     */
    public final File createImageFile(int photoType) throws IOException {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String timeStamp = sdf.format(new Date());
        timeStamp = "rent_" + photoType + userId + timeStamp + ".jpg";
        File storageDir = new File(Constants.getRoot(this));
        File image = File.createTempFile(timeStamp, ".jpg", storageDir);
        tempPathAll = image.getAbsolutePath();
        return image;
    }

    /**
     * Maps the photo switch to its gallery request code: 1 product, 2 driver, 3 owner. Any other
     * value starts no activity.
     */
    public void choosePhotoFromGallary(int photoSwitch) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (photoSwitch == 1) {
            startActivityForResult(intent, galleryProductPhotoRequest);
        }
        if (photoSwitch == 2) {
            startActivityForResult(intent, galleryDriverPhotoRequest);
        }
        if (photoSwitch == 3) {
            startActivityForResult(intent, galleryOwnerPhotoRequest);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result changes none of the photo fields or the location.
        super.onActivityResult(requestCode, resultCode, data);
        // Returning on RESULT_CANCELED leaves the previous photo data and
        // location untouched when the user backs out of a picker.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        String errorMessage = "";
        // Gallery results load the bitmap from the returned URI, scale it with a limit of 400,
        // show it and store its encoded text in the field for that photo kind; owner photos are
        // stored but not shown.
        if (requestCode == galleryProductPhotoRequest || requestCode == galleryDriverPhotoRequest || requestCode == galleryOwnerPhotoRequest) {
            if (data != null) {
                Uri selectedPhotoUri = data.getData();
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedPhotoUri);
                    CommonFunctions commonFunctions = new CommonFunctions();
                    Bitmap resizedBitmap = commonFunctions.scaleDown(bitmap, 400f, true);
                    String path = commonFunctions.imageToString(resizedBitmap);
                    if (requestCode == galleryProductPhotoRequest) {
                        productPhotoView.setImageBitmap(resizedBitmap);
                        CommonFunctions functions = new CommonFunctions();
                        productPhotoData = functions.imageToString(resizedBitmap);
                    } else if (requestCode == galleryDriverPhotoRequest) {
                        driverPhotoView.setImageBitmap(resizedBitmap);
                        CommonFunctions functions = new CommonFunctions();
                        driverPhotoData = functions.imageToString(resizedBitmap);
                    } else if (requestCode == galleryOwnerPhotoRequest) {
                        CommonFunctions functions = new CommonFunctions();
                        ownerPhotoData = functions.imageToString(resizedBitmap);

                    }
                    // After a gallery pick tempPathAll holds the URI string rather than a file
                    // path.
                    tempPathAll = String.valueOf(selectedPhotoUri);
                } catch (IOException e) {
                    e.printStackTrace();
                    errorMessage = e.getMessage();
                    Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == cameraProductPhotoRequest || requestCode == cameraDriverPhotoRequest || requestCode == cameraOwnerPhotoRequest) {
            // Camera results have no URI of their own; the image is read from the temp file whose
            // path createImageFile left in tempPathAll.
            File file = new File(tempPathAll);
            if (file.exists()) {
                Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                CommonFunctions functions = new CommonFunctions();
                Bitmap resizedBitmap = functions.scaleDown(myBitmap, 400f, true);
                if (requestCode == cameraProductPhotoRequest) {
                    productPhotoView.setImageBitmap(resizedBitmap);
                    CommonFunctions commonFunctions = new CommonFunctions();
                    productPhotoData = commonFunctions.imageToString(resizedBitmap);
                } else if (requestCode == cameraDriverPhotoRequest) {
                    driverPhotoView.setImageBitmap(resizedBitmap);
                    CommonFunctions commonFunctions = new CommonFunctions();
                    driverPhotoData = commonFunctions.imageToString(resizedBitmap);
                } else if (requestCode == cameraOwnerPhotoRequest) {
                    CommonFunctions commonFunctions = new CommonFunctions();
                    ownerPhotoData = commonFunctions.imageToString(resizedBitmap);
                }
                // A scaled JPEG copy is written to the upload_photos folder, and tempPathAll then
                // points at that copy, or is "" if the write failed.
                tempPathAll = saveImage(resizedBitmap);
                CommonFunctions commonFunctions = new CommonFunctions();
                String location = commonFunctions.imageToString(resizedBitmap);
            }
            else {
                errorMessage = "File not found";
                Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        }
        else if (requestCode == 555) {

            latitude = data.getStringExtra("lattitude");
            longitude = data.getStringExtra("longitude");
            address = data.getStringExtra("address");
            locationText.setText(address);

        }
    }

    @Override
    public void onBackPressed() {
        String title = appPreferences.getLanguage().equals("1") ? "रद्द" : "Discard";
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(title)
                .setMessage("क्या आप बिना सुरक्षित किए पीछे जाना चाहते हैं?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PostNewAddRentActivity.this.finish();
                    }

                })
                .setNegativeButton("No", null)
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow closes the screen at once, with no discard prompt.
        if (id == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on a worker thread, posts the whole form, and on success opens HomeActivity with
     * "show_my_product" set to "1".
     */
    public class SaveProductTask extends AsyncTask<String, Void, Object> {
        public String responseBody;

        @SuppressLint("WrongThread")
        @Override
        public Object doInBackground(String... strings) {
            JSonParser jParser = new JSonParser();
            String allPhotosData = "";
            try {
                // Photo data is joined with "~" and no separator after the last item; three photos
                // A, B, C give "A~B~C", and none give "".
                int photosCount = uploadedPhotos.size();
                if (photosCount > 0) {
                    for (int m = 0; m < photosCount; m++) {
                        UploadedProductPhoto uploadedPhoto = uploadedPhotos.get(m);
                        allPhotosData += uploadedPhoto.getPhotoDataFromAddapter();
                        if (m != photosCount - 1) {
                            allPhotosData += "~";
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            ArrayList<NameValuePair> inputs = new ArrayList<NameValuePair>();
            inputs.add(new BasicNameValuePair("Action", "insert_rent"));
            inputs.add(new BasicNameValuePair("Product_Photos", allPhotosData));
            inputs.add(new BasicNameValuePair("Ad_Category_Id", selectedCategoryId + ""));
            inputs.add(new BasicNameValuePair("Ad_Sub_Category_Id", selectedSubCategoryId + ""));
            inputs.add(new BasicNameValuePair("Farmer_Reg_Id", userId));
            // Product_Title is taken from the productTitle field, not from productTitleEdit.
            inputs.add(new BasicNameValuePair("Product_Title", productTitle));
            inputs.add(new BasicNameValuePair("Product_Description", productDescriptionEdit.getText().toString().trim()));
            inputs.add(new BasicNameValuePair("Max_Supply_Limit", maxSupplyEdit.getText().toString().trim()));
            inputs.add(new BasicNameValuePair("Is_Available", "Y"));
            inputs.add(new BasicNameValuePair("Language_Id", language));
            inputs.add(new BasicNameValuePair("Ad_Status_Id", "1"));
            inputs.add(new BasicNameValuePair("Ad_Status_Remark", "1"));
            // Each rate is posted from its field only while its layout is visible; a hidden rate
            // is sent as "0".
            if (perKmLayout.getVisibility() == View.VISIBLE) {
                inputs.add(new BasicNameValuePair("Rate_Per_KM", ratePerKmEdit.getText().toString().trim()));
            } else {
                inputs.add(new BasicNameValuePair("Rate_Per_KM", "0"));
            }
            if (perHourLayout.getVisibility() == View.VISIBLE) {
                inputs.add(new BasicNameValuePair("Rate_Per_Hour", ratePerHourEdit.getText().toString().trim()));
            } else {
                inputs.add(new BasicNameValuePair("Rate_Per_Hour", "0"));
            }

            if (perDayLayout.getVisibility() == View.VISIBLE) {
                inputs.add(new BasicNameValuePair("Rate_Per_Day", ratePerDayEdit.getText().toString().trim()));
            } else {
                inputs.add(new BasicNameValuePair("Rate_Per_Day", "0"));
            }
            inputs.add(new BasicNameValuePair("State_Id", stateId));
            inputs.add(new BasicNameValuePair("District_Id", districtId));
            inputs.add(new BasicNameValuePair("Block_Id", blockId));
            inputs.add(new BasicNameValuePair("Area", village));
            inputs.add(new BasicNameValuePair("Owner_Name", ""));
            inputs.add(new BasicNameValuePair("Owner_ContactNo", ""));
            inputs.add(new BasicNameValuePair("Owner_Image_Path", ownerPhotoData));
            inputs.add(new BasicNameValuePair("Driver_Name", driverNameEdit.getText().toString().trim()));
            inputs.add(new BasicNameValuePair("Driver_ContactNo", driverContactEdit.getText().toString().trim()));
            inputs.add(new BasicNameValuePair("Driver_Image_Path", driverPhotoData));
            inputs.add(new BasicNameValuePair("Longitude", longitude));
            inputs.add(new BasicNameValuePair("Latitude", latitude));
            inputs.add(new BasicNameValuePair("Supply_Unit", "1"));

            inputs.add(new BasicNameValuePair("Available_Stock", availableStockEdit.getText().toString()));

            // Available_Unit is added with a null value.
            inputs.add(new BasicNameValuePair("Available_Unit", null));


            // The "Yes" label, in either language, maps to "Y". Any other label text posts "N".
            int selectedId = negotiableGroup.getCheckedRadioButtonId();
            // The negotiable choice is read from the checked button's label text rather than its
            // id.
            RadioButton radioButton = findViewById(selectedId);
            String isNegociated = radioButton.getText().toString();
            if (isNegociated.equals("Yes") || isNegociated.equals("हाँ")) {
                inputs.add(new BasicNameValuePair("Negotiable_YN", "Y"));
            } else {
                inputs.add(new BasicNameValuePair("Negotiable_YN", "N"));
            }
            inputs.add(new BasicNameValuePair("Specification_id", specificationId));
            inputs.add(new BasicNameValuePair("Specification_value", specificationValue));
            // The search tag is the category name, title and description joined by single spaces;
            // "Tractor", "T1" and "Good" give "Tractor T1 Good".
            StringBuilder sb = new StringBuilder();
            sb.append(categoryName).append(" ");
            sb.append(productTitle).append(" ").append(productDescriptionEdit.getText().toString());
            inputs.add(new BasicNameValuePair("Search_Tag", sb.toString()));
            // The display price follows a fixed precedence, day then hour then km; with hour and
            // km both visible, the hour rate is posted with "Per Hour".
            if (perDayLayout.getVisibility() == View.VISIBLE) {
                inputs.add(new BasicNameValuePair("Display_Price", ratePerDayEdit.getText().toString().trim()));
                inputs.add(new BasicNameValuePair("Display_Unit", "Per Day"));
            } else if (perHourLayout.getVisibility() == View.VISIBLE) {
                inputs.add(new BasicNameValuePair("Display_Price", ratePerHourEdit.getText().toString().trim()));
                inputs.add(new BasicNameValuePair("Display_Unit", "Per Hour"));
            } else {
                inputs.add(new BasicNameValuePair("Display_Price", ratePerKmEdit.getText().toString().trim()));
                inputs.add(new BasicNameValuePair("Display_Unit", "Per KM"));
            }
            // The call blocks this worker thread until the service answers.
            responseBody = jParser.makeServiceCall(webServiceUrl + "/PostNewAdRent", JSonParser.POST, inputs);
            try {
                // Each element of "Response" overwrites responseBody with its message and sets
                // success, so the last element decides the outcome. If parsing fails, the raw body
                // is returned and success keeps its current value.
                JSONObject jsonObject = new JSONObject(responseBody);
                JSONArray jArray = jsonObject.getJSONArray("Response");
                if (jArray.length() > 0) {
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jsonObject2 = jArray.getJSONObject(i);
                        String liveAdId = jsonObject2.getString("live_ad_id");
                        responseBody = jsonObject2.getString("message");
                        String status = jsonObject2.getString("success");
                        if (status.equals("1")) {
                            success = true;
                        } else {
                            success = false;
                        }
                    }
                }
            } catch (Exception ex) {
                Log.e("Error post", ex.toString());
            }
            return responseBody;
        }

        @Override
        public void onPostExecute(Object responseData) {
            // The dismiss runs before the success check so the dialog closes on both outcomes.
            progressDialog.dismiss();
            PostNewAddRentActivity.this.saveButton.setEnabled(true);
            String results = (String) responseData;
            if (success) {
                // success is reset here so a later save on this screen cannot read a stale true.
                success = false;
                Toast.makeText(PostNewAddRentActivity.this, language.equals("1") ? "सुरक्षित किया गया!" : "Product Saved!", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(PostNewAddRentActivity.this, HomeActivity.class);
                intent.putExtra("show_my_product", "1");
                startActivity(intent);
                PostNewAddRentActivity.this.finish();
            } else {
                // On failure the toast shows the server message, or the raw response body if it
                // could not be parsed.
                Toast.makeText(PostNewAddRentActivity.this, results, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(PostNewAddRentActivity.this);
            progressDialog.setMessage("Saving\nPlease wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Fetches the sub categories for selectedCategoryId and rebuilds the sub category spinner from
     * them.
     */
    public class SubCategoryLoadTask extends AsyncTask<String, Void, Object> {
        public String responseBody;
        public PostNewAddRentActivity activity = PostNewAddRentActivity.this;

        @Override
        public Object doInBackground(String... strings) {
            JSonParser jParser = new JSonParser();
            ArrayList<NameValuePair> inputs = new ArrayList<NameValuePair>();
            inputs.add(new BasicNameValuePair("Category_Id", selectedCategoryId + ""));
            inputs.add(new BasicNameValuePair("language_id", language));
            responseBody = jParser.makeServiceCall(webServiceUrl + "/GetSubCategorySpecificationList", JSonParser.POST, inputs);
            try {
                JSONObject jsonObject = new JSONObject(responseBody);
                JSONArray jArray = jsonObject.getJSONArray("SubCategoryList");
                if (jArray.length() > 0) {
                    // The list is rebuilt only for a non-empty array, so an empty or failed reply
                    // keeps the previous list, which is rebound below.
                    subCategories = new ArrayList<>();
                    // The new list again starts with the "0" placeholder, so a new category needs
                    // a fresh sub category pick before saving.
                    subCategories.add(new SpinnerWithImageModel(language.equals("1") ? "उप वर्ग चुनिये" : "Select Sub Category", "0", baseUrl + "images/eMandiOthers/right_arrow.png"));
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jsonObject2 = jArray.getJSONObject(i);
                        String name = jsonObject2.getString("Name");
                        String categoryId = jsonObject2.getString("ad_Subcategory_Id");
                        String imagePath = jsonObject2.getString("image_path");
                        // Sub category rows are read from the "Name", "ad_Subcategory_Id" and
                        // "image_path" keys, which differ in case from the category keys.
                        subCategories.add(new SpinnerWithImageModel(name, categoryId, imagePath));
                    }
                }
            } catch (Exception ex) {
                Log.e("Error post", ex.toString());
            }
            return responseBody;
        }

        @Override
        public void onPostExecute(Object responseData) {
            progressDialog.dismiss();
            SpinnerWithImageAdapter subCategoryAdapter = new SpinnerWithImageAdapter(PostNewAddRentActivity.this,
                    R.layout.ch_spinner_with_image_layout, subCategories);
            subCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            subCategorySpinner.setAdapter(subCategoryAdapter);
            // The listener is given this task instance, not the activity.
            subCategorySpinner.setOnItemSelectedListener(new SubCategorySpinnerListener(this));
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(PostNewAddRentActivity.this);
            progressDialog.setMessage("Loading sub category\nPlease wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Fetches the category list once, when onCreate starts, and then chains the profile load.
     */
    public class CategoryLoadTask extends AsyncTask<String, Void, Object> {
        public String responseBody;
        public PostNewAddRentActivity activity = PostNewAddRentActivity.this;

        @Override
        public Object doInBackground(String... strings) {
            JSonParser jParser = new JSonParser();
            ArrayList<NameValuePair> inputs = new ArrayList<NameValuePair>();
            inputs.add(new BasicNameValuePair("AppNameId", "1003"));
            inputs.add(new BasicNameValuePair("language_id", language));
            responseBody = jParser.makeServiceCall(webServiceUrl + "/GetCategoryList", JSonParser.POST, inputs);
            try {
                JSONObject jsonObject = new JSONObject(responseBody);
                JSONArray jArray = jsonObject.getJSONArray("CategoryList");
                // As with sub categories, an empty or unparsable reply leaves the current list,
                // here the single placeholder set in onCreate.
                if (jArray.length() > 0) {
                    categories = new ArrayList<>();
                    if (language.equals("1")) {
                        categories.add(new SpinnerWithImageModel("वर्ग चुनिये", "0", baseUrl + "images/eMandiOthers/right_arrow.png"));
                    } else {
                        categories.add(new SpinnerWithImageModel("Select Category", "0", baseUrl + "images/eMandiOthers/right_arrow.png"));
                    }
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jsonObject2 = jArray.getJSONObject(i);
                        // Category rows are read from lower-case "name", "ad_category_id" and
                        // "image_path" keys.
                        String name = jsonObject2.getString("name");
                        String categoryId = jsonObject2.getString("ad_category_id");
                        String imagePath = jsonObject2.getString("image_path");
                        categories.add(new SpinnerWithImageModel(name, categoryId, imagePath));
                    }
                }
            } catch (Exception ex) {
                Log.e("PostNewAddRentActivity", "doInBackground: error : " + ex.getMessage());
            }
            return responseBody;
        }

        @Override
        public void onPostExecute(Object responseData) {
            // The dismiss must come before FarmerProfileTask starts, because its onPreExecute runs
            // inside execute() and overwrites progressDialog; dismissing afterwards would close
            // the new dialog and leave this one on screen.
            progressDialog.dismiss();
            new FarmerProfileTask().execute();
            SpinnerWithImageAdapter categoryAdapter = new SpinnerWithImageAdapter(PostNewAddRentActivity.this,
                    R.layout.ch_spinner_with_image_layout, categories);
            categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            categorySpinner.setAdapter(categoryAdapter);
            // The selection listener is attached only after the server list is bound.
            categorySpinner.setOnItemSelectedListener(new CategorySpinnerListener(this));
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(PostNewAddRentActivity.this);
            progressDialog.setMessage("Loading category\nPlease wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Fetches the user's profile and copies the location ids into the fields SaveProductTask
     * posts.
     */
    public class FarmerProfileTask extends AsyncTask<String, Void, Object> {
        public String responseBody;

        @Override
        public Object doInBackground(String... strings) {
            JSonParser jParser = new JSonParser();
            ArrayList<NameValuePair> inputs = new ArrayList<NameValuePair>();
            inputs.add(new BasicNameValuePair("farmer_id", userId));
            inputs.add(new BasicNameValuePair("language_id", appPreferences.getLanguage()));
            responseBody = jParser.makeServiceCall(webServiceUrl + "/FarmerProfile", JSonParser.POST, inputs);
            return responseBody;
        }

        @Override
        public void onPostExecute(Object responseData) {
            String results = (String) responseData;
            try {
                JSONObject jsonObject = new JSONObject(results);
                JSONArray jArray = jsonObject.getJSONArray("Profile");
                if (jArray.length() > 0) {
                    // If several profile rows come back, the last row's values win.
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jsonObject2 = jArray.getJSONObject(i);
                        stateId = jsonObject2.getString("state_id");
                        districtId = jsonObject2.getString("district_id");
                        blockId = jsonObject2.getString("block_id");
                        village = jsonObject2.getString("village");
                    }
                }
            } catch (Exception ex) {
                Log.e("Error post", ex.toString());
            }
            // The dismiss runs after the parsing, including when it fails.
            progressDialog.dismiss();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(PostNewAddRentActivity.this);
            progressDialog.setMessage("Loading\nPlease wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Offers three choices whose index and photoSource go to RentCameraGalleryDialogListener,
     * which gets the activity so it can call the camera or gallery methods above.
     */
    public static void showPhotoSourceDialog(final PostNewAddRentActivity activity, final int photoSource) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Select");
        builder.setItems(new CharSequence[]
                        {"Take Photo", "Choose From gallery", "Cancel"},
                new RentCameraGalleryDialogListener(activity, photoSource));
        builder.show();
    }

    /**
     * Compresses to JPEG at quality 90 in memory, writes it to upload_photos under the app root as
     * <current millis>.jpg, asks the media scanner to index it, and returns its absolute path. An
     * IOException is only printed and yields "".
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
            File f = new File(wallpaperDirectory, Calendar.getInstance()
                    .getTimeInMillis() + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            MediaScannerConnection.scanFile(this,
                    new String[]{f.getPath()},
                    new String[]{"image/jpeg"}, null);
            fo.close();
            Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());
            return f.getAbsolutePath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return "";
    }
}
