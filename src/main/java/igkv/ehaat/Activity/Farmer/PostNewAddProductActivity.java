/*
 * Lets a farmer post a product for sale. onCreate wires the form and starts MastersTask, which
 * fills the category and unit spinners. Tapping the photo opens the gallery, and onActivityResult
 * keeps the scaled, encoded photo in imageData. The save button checks the form and runs
 * SaveProductTask, which posts everything with the stored location and closes the screen only when
 * the server reports success. Every request goes through call(), which adds language_id.
 */
package igkv.ehaat.Activity.Farmer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.text.TextHelpers;
import igkv.customhiring.Model.SpinnerModel;
import igkv.ehaat.Adapter.SpinnerTitleValueAdapter;
import igkv.ehaat.R;
import igkv.ehaat.Utils.AppPreferences;
import igkv.ehaat.Utils.CommonFunctions;
import igkv.ehaat.Utils.Constants;
import igkv.ehaat.Utils.JSonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/** Posts a product for sale: title, description, category, price per unit and a photo. */
public class PostNewAddProductActivity extends AppCompatActivity {
    /**
     * Matched in onActivityResult to recognise the gallery pick.
     */
    public static final int GALARY_SELECT_REQUEST = 11;
    /**
     * Methods are posted to serviceUrl + "/" + method.
     */
    public String serviceUrl = Constants.WEB_SERVICE_URL + "MasterService.asmx";
    public AppPreferences prefs;
    public EditText titleEdit, descriptionEdit, priceEdit;
    public Spinner categorySpinner, unitSpinner;
    public ImageView productPhotoView;
    /**
     * Stays empty until a photo has been read; the save check treats empty as no photo.
     */
    public String imageData = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_new_add_product);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        prefs = new AppPreferences(this);
        setTitle(prefs.getLanguage().equals("1") ? "अपनी सामग्री बेचें" : "Sell your product");
        titleEdit = findViewById(R.id.etProductTitle);
        descriptionEdit = findViewById(R.id.etProductDescription);
        priceEdit = findViewById(R.id.etPrice);
        categorySpinner = findViewById(R.id.spnrCategory);
        unitSpinner = findViewById(R.id.spnrUnit);
        productPhotoView = findViewById(R.id.imgProductPhoto);
        productPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALARY_SELECT_REQUEST);
            }
        });
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title, price and photo are required, and both spinners need a selection, which
                // is null until MastersTask has filled them. Description may be blank, and price
                // is not checked to be a number.
                if (TextHelpers.isTextBlank(titleEdit) || TextHelpers.isTextBlank(priceEdit) || imageData.isEmpty()
                        || categorySpinner.getSelectedItem() == null || unitSpinner.getSelectedItem() == null) {
                    Toast.makeText(PostNewAddProductActivity.this, "कृपया सभी जानकारी भरें \n Please fill in all the details", Toast.LENGTH_LONG).show();
                } else {
                    new SaveProductTask().execute();
                }
            }
        });
        new MastersTask().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data is ignored, and the earlier photo and imageData remain.
        if (requestCode == GALARY_SELECT_REQUEST && resultCode == RESULT_OK && data != null) {
            try {
                // The scaled bitmap is both shown and encoded, so the upload matches what the
                // farmer sees.
                Bitmap photo = CommonFunctions.scaleDown(MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData()), 400, true);
                productPhotoView.setImageBitmap(photo);
                imageData = new CommonFunctions().imageToString(photo);
            } catch (Exception e) {
                Log.e("PostNewAddProduct", "photo: " + e.getMessage());
            }
        }
    }

    public String call(String method, List<NameValuePair> params) {
        // This adds to the caller's own list, so each call needs a freshly built list.
        params.add(new BasicNameValuePair("language_id", prefs.getLanguage()));
        return new JSonParser().makeServiceCall(serviceUrl + "/" + method, JSonParser.POST, params);
    }

    /** The categories and the units to choose from. */
    public class MastersTask extends AsyncTask<Object, Object, String[]> {
        @Override
        public String[] doInBackground(Object... objects) {
            List<NameValuePair> params = new ArrayList<>();
            // Only the category request carries AppNameId "1002"; the unit request sends
            // language_id alone.
            params.add(new BasicNameValuePair("AppNameId", "1002"));
            // The two requests run one after the other on the background thread. Index 0 holds the
            // categories and index 1 the units, which onPostExecute relies on.
            return new String[]{call("GetCategoryList", params), call("GetUnitList", new ArrayList<NameValuePair>())};
        }

        @Override
        public void onPostExecute(String[] responses) {
            categorySpinner.setAdapter(new SpinnerTitleValueAdapter(PostNewAddProductActivity.this,
                    SpinnerTitleValueAdapter.fromJson(responses[0], "CategoryList", "name", "ad_category_id")));
            unitSpinner.setAdapter(new SpinnerTitleValueAdapter(PostNewAddProductActivity.this,
                    SpinnerTitleValueAdapter.fromJson(responses[1], "UnitList", "Unit_Name", "Unit_Id")));
        }
    }

    public class SaveProductTask extends AsyncTask<Object, Object, String> {
        /**
         * Set in doInBackground and read in onPostExecute; it stays false when the request or the
         * parsing fails.
         */
        public boolean success;

        @Override
        public String doInBackground(Object... objects) {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("Farmer_Reg_Id", prefs.getUserid()));
            params.add(new BasicNameValuePair("Product_Title", titleEdit.getText().toString().trim()));
            params.add(new BasicNameValuePair("Product_Description", descriptionEdit.getText().toString().trim()));
            // The spinners hold SpinnerModel items whose value is the id sent; the save check
            // ensures a selection exists.
            params.add(new BasicNameValuePair("Ad_Category_Id", ((SpinnerModel) categorySpinner.getSelectedItem()).getValue()));
            params.add(new BasicNameValuePair("Rate_Retail", priceEdit.getText().toString().trim()));
            params.add(new BasicNameValuePair("Unit_Id", ((SpinnerModel) unitSpinner.getSelectedItem()).getValue()));
            // The location comes from the stored preferences and is not measured here.
            params.add(new BasicNameValuePair("Latitude", prefs.getLattitude()));
            params.add(new BasicNameValuePair("Longitude", prefs.getLongitude()));
            params.add(new BasicNameValuePair("Product_Photos", imageData));
            try {
                // The first Response row carries success, where "1" means posted, and the message
                // shown to the farmer.
                JSONObject answer = new JSONObject(call("PostNewAdSale", params)).getJSONArray("Response").getJSONObject(0);
                success = answer.getString("success").equals("1");
                return answer.getString("message");
            } catch (Exception e) {
                return "An error occured!";
            }
        }

        @Override
        public void onPostExecute(String message) {
            // The server's message is shown in both cases, and on failure the form stays open for
            // another try.
            Toast.makeText(PostNewAddProductActivity.this, message, Toast.LENGTH_SHORT).show();
            if (success) {
                finish();
            }
        }
    }
}
