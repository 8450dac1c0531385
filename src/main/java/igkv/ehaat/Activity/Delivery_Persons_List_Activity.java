/*
 * Shows a list of delivery persons near the device, read from a web service. onCreate reads GPS
 * coordinates when the tracker's check passes and permission is already granted, saves them to
 * preferences and starts FetchDeliveryPersonsTask. onResume restarts the shimmer placeholder and
 * runs the task again. The task posts latitude, longitude and language on a background thread,
 * builds DeliveryPerson items with language-dependent labels, and onPostExecute hides the shimmer
 * and binds the list to the RecyclerView. The activity and the task share the latitude, longitude
 * and deliveryPersons fields.
 */
package igkv.ehaat.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import igkv.ehaat.Adapter.RVDeliveryPersonsListAdapter;
import igkv.ehaat.Model.DeliveryPerson;
import igkv.ehaat.R;
import igkv.ehaat.Utils.AppPreferences;
import igkv.ehaat.Utils.CheckPermission;
import igkv.ehaat.Utils.Constants;
import igkv.ehaat.Utils.GPSTracker;
import igkv.ehaat.Utils.JSonParser;

import app.text.TextHelpers;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Delivery_Persons_List_Activity extends AppCompatActivity {

    public AppPreferences preferences;
    public CheckPermission permission;
    public ShimmerFrameLayout shimmerView;
    /**
     * Base address of the master service, built from Constants.WEB_SERVICE_URL; the task appends
     * the method path to it.
     */
    public String serviceUrl = TextHelpers.appendTwoStrings(new StringBuilder(), Constants.WEB_SERVICE_URL, "MasterService.asmx");
    /**
     * Replaced by the background task only when the service returns at least one entry, so
     * otherwise the adapter keeps showing the previous list.
     */
    public List<DeliveryPerson> deliveryPersons;
    public RecyclerView recyclerView;
    /**
     * Only the value "B" makes the home button open HomeActivity before this screen finishes.
     */
    public String fromScreen = "";
    /**
     * Stays empty when location cannot be read, and the empty values are then saved and sent to
     * the service as they are.
     */
    public String latitude = "";
    public String longitude = "";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_delivery_persons_list);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        preferences = new AppPreferences(Delivery_Persons_List_Activity.this);
        permission = new CheckPermission(Delivery_Persons_List_Activity.this);
        shimmerView = findViewById(R.id.shimmer_view_container);
        deliveryPersons = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerDeliveryPersons);
        try {
            GPSTracker gps = new GPSTracker(Delivery_Persons_List_Activity.this);
            if (gps.checkLocationPermission()) {
                String str = Manifest.permission.ACCESS_FINE_LOCATION;
                ActivityCompat.requestPermissions(this, new String[]{str}, 1);
                // Before API 23 there is no checkSelfPermission, so the calling-or-self check
                // stands in. The request above returns before the user answers, so this sees the
                // grant state as it already was.
                if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? checkCallingOrSelfPermission(str) : checkSelfPermission(str)) == PackageManager.PERMISSION_GRANTED) {

                    latitude = String.valueOf(gps.getLatitude());
                    longitude = String.valueOf(gps.getLongitude());

                } else {
                    // Without the grant the coordinates stay empty and all runtime permissions are
                    // requested instead.
                    permission.getAllRuntimePermissions();
                }
            }
        } catch (Exception e) {
            // Any failure while reading GPS is only logged, so the screen still loads with empty
            // coordinates.
            TextHelpers.logExceptionWithTag(e, TextHelpers.newStringBuilder("Error getting LatLong : "), "Delivery_Persons_List_A");
        }


        // Saved on every create, so an empty reading overwrites coordinates stored earlier.
        preferences.setLattitude(latitude);
        preferences.setLongitude(longitude);

        new FetchDeliveryPersonsTask().execute(new String[0]);

    }

    public class FetchDeliveryPersonsTask extends AsyncTask<String, String, String> {
        public String response;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            JSonParser jsonParser = new JSonParser();

            ArrayList<NameValuePair> getdeliverypersonList = new ArrayList<NameValuePair>();
            // The parameter keys are sent exactly as spelled here.
            getdeliverypersonList.add(new BasicNameValuePair("lattitute", latitude));
            getdeliverypersonList.add(new BasicNameValuePair("longitute", longitude));
            String getdeliverypersonListURL = TextHelpers.appendTwoStrings(TextHelpers.addPairToList(getdeliverypersonList, new BasicNameValuePair("language_id", preferences.getLanguage())), serviceUrl, "/getDeliveryPersonList");
            // If the call fails or returns text that is not JSON, the parse below throws, gets
            // logged, and deliveryPersons is left as it was.
            response = jsonParser.makeServiceCall(getdeliverypersonListURL, JSonParser.POST, getdeliverypersonList);

            try {
                JSONObject jSonObject = new JSONObject(response);
                JSONArray jSonArray = jSonObject.getJSONArray("DeliveryPersonsList");
                // An empty array leaves the old list in place; a fresh list is made only when
                // there is data, so the adapter later gets a new reference.
                if (jSonArray.length() > 0) {
                    deliveryPersons = new ArrayList<>();
                    for (int i = 0; i < jSonArray.length(); i++) {
                        JSONObject jSonObject1 = jSonArray.getJSONObject(i);
                        // getString throws on any missing key, which ends the loop and keeps only
                        // the entries already added to the new list.
                        String user_id = jSonObject1.getString("user_id");
                        String farmerName = jSonObject1.getString("farmerName");
                        String profile_photo = jSonObject1.getString("profile_photo");
                        String service_price_per_km = jSonObject1.getString("service_price_per_km");
                        String strIncludeTransportCharge = jSonObject1.getString("include_transport_charge");
                        // Only "1" selects the including-charge label; any other value, such as
                        // "0", selects the excluding one, and language "1" picks the non-English
                        // text.
                        if (strIncludeTransportCharge.equals("1")) {
                            strIncludeTransportCharge = preferences.getLanguage().equals("1") ? "(\u092d\u093e\u095c\u093e \u0936\u0941\u0932\u094d\u0915 \u0938\u0939\u093f\u0924)" : "(Including Transport Charge)";
                        } else {
                            strIncludeTransportCharge = preferences.getLanguage().equals("1") ? "(\u0905\u0924\u093f\u0930\u093f\u0915\u094d\u0924 \u092d\u093e\u095c\u093e \u0936\u0941\u0932\u094d\u0915)" : "(Excluding  Transport Charge)";
                        }
                        String districtName = jSonObject1.getString("districtName");
                        String blockName = jSonObject1.getString("blockName");
                        String village = jSonObject1.getString("village");
                        // For example, village "A", block "B" and district "C" give "A, B, C".
                        String address = village + ", " + blockName + ", " + districtName;
                        String distance = jSonObject1.getString("distance");
                        String mobileNumber = jSonObject1.getString("mobile_number");
                        // For example, distance "4.5" in English becomes "Distance : 4.5 K.M.".
                        distance = preferences.getLanguage().equals("1")?"\u0926\u0942\u0930\u0940 : " + distance + " \u0915\u093f\u0970\u092e\u0940\u0970":"Distance : " + distance + " K.M.";
                        deliveryPersons.add(new DeliveryPerson(user_id, farmerName, profile_photo, service_price_per_km, strIncludeTransportCharge, address, distance, mobileNumber));
                    }
                }
            } catch (Exception e) {
                TextHelpers.logExceptionInfo(e, "Error post");
            }
            return response;
        }

        @Override
        public void onPostExecute(String str) {
            try {
                // Runs on the UI thread once doInBackground returns, so the views can be touched
                // here.
                shimmerView.stopShimmerAnimation();
                shimmerView.setVisibility(View.GONE);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(Delivery_Persons_List_Activity.this);
                recyclerView.setLayoutManager(layoutManager);

                // A new adapter is built on each run over whatever list deliveryPersons holds at
                // that moment.
                RecyclerView.Adapter postadapter = new RVDeliveryPersonsListAdapter(Delivery_Persons_List_Activity.this, deliveryPersons);
                recyclerView.setAdapter(postadapter);
                recyclerView.setItemAnimator(new DefaultItemAnimator());

                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                        Delivery_Persons_List_Activity.this,
                        DividerItemDecoration.VERTICAL);
                dividerItemDecoration.setDrawable(
                        ContextCompat.getDrawable(Delivery_Persons_List_Activity.this, R.drawable.recycler_divider));
                // The task runs from both onCreate and onResume on the same RecyclerView, so this
                // check stops dividers from stacking up.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(dividerItemDecoration);
                }


            } catch (Exception e) {
                // Any failure while binding the list is shown only as a short toast.
                Toast.makeText(Delivery_Persons_List_Activity.this, "An error occured!", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            if (fromScreen.equals("B")) {
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
            }
            // The screen finishes for either value of fromScreen; HomeActivity is only started
            // first for "B".
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the placeholder animation while the screen is not visible; onResume starts it
        // again.
        shimmerView.stopShimmerAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        shimmerView.startShimmerAnimation();
        // onResume also follows onCreate on first launch, so the list is fetched there too and
        // again each time the screen comes back.
        new FetchDeliveryPersonsTask().execute(new String[0]);
    }

}
