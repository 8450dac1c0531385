/*
 * Shows one delivery item to the logged-in delivery person and lets them record that payment was
 * received. onCreate reads the Delivery_Main_ID extra and starts ItemDetailsTask, which posts it
 * to ItemDeliverToBuyerDetails with the stored language and user id. From the reply it fills the
 * product views and the delivery and payment status rows. The payment button runs
 * AcceptPaymentTask, which posts to AcceptPaymentDelivery; when the reply reports success, the
 * screen finishes and restarts from its own intent, so the details are fetched again. Both tasks
 * share the one progressDialog field and read the deliveryMainId and userId that onCreate set.
 */
package igkv.ehaat.Activity.DeliveryPerson;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import igkv.ehaat.R;
import igkv.ehaat.Utils.AppPreferences;
import igkv.ehaat.Utils.Constants;
import igkv.ehaat.Utils.JSonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class DeliveryItemToBuyerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shared by both tasks: each onPreExecute replaces it with a new dialog, and each
     * onPostExecute dismisses whichever dialog the field holds at that moment.
     */
    public ProgressDialog progressDialog;

    public AppPreferences appPreferences;

    /**
     * Base endpoint; each task appends its own method path to it, e.g.
     * "/ItemDeliverToBuyerDetails" gives the full details URL.
     */
    public String webServiceUrl = Constants.WEB_SERVICE_URL + "MasterService.asmx";
    /**
     * Written by AcceptPaymentTask from the last entry of its Response array and read in that
     * task's onPostExecute; nothing in this class sets it back to false.
     */
    public boolean success = false;
    public String userId = "";
    public String deliveryMainId = "";
    /**
     * These hold the raw status strings and dates from the last detail entry processed; only the
     * exact value "1" counts as done.
     */
    public String isDelivered = "";
    public String deliveryDate = "";
    public String isPaymentDone = "";
    public String paymentDate = "";

    public TextView refreshText;
    public TextView deliverText;
    public TextView paymentText;
    public Button deliverButton;
    public Button paymentButton;
    public Button finishButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_item_to_buyer);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        appPreferences = new AppPreferences(this);
        // Read before the task starts because doInBackground sends it as Delivery_Person_ID.
        userId = appPreferences.getUserid();

        Intent intent = getIntent();
        // Without the extra there is nothing to load, so the screen closes; finish() does not end
        // this method, so the view lookups below still run.
        if (intent.hasExtra("Delivery_Main_ID")) {
            deliveryMainId = intent.getExtras().getString("Delivery_Main_ID");
            Log.d("DeliveryItemToBuyerActi", "Delivery_Main_ID " + deliveryMainId);

            // Starting the task before the views are bound works because onPostExecute is posted
            // to the main thread, so it runs only after onCreate has returned and the fields below
            // are set.
            ItemDetailsTask itemTask = new ItemDetailsTask();
            itemTask.execute();
        } else {
            this.finish();
        }

        refreshText = findViewById(R.id.tvRefresh);
        refreshText.setOnClickListener(this);

        deliverText = findViewById(R.id.tvDeliverToBuyer);
        paymentText = findViewById(R.id.tvReceivePayment);

        deliverButton = findViewById(R.id.btnDeliverToBuyer);
        // All three buttons and the refresh text go through onClick below, which tells them apart
        // by view id.
        deliverButton.setOnClickListener(this);

        paymentButton = findViewById(R.id.btnReceivePayment);
        paymentButton.setOnClickListener(this);

        finishButton = findViewById(R.id.btnFinish);
        finishButton.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("DeliveryItemToBuyerActi", "onResume");

    }

    @Override
    public void onDestroy() {
        // A task still running keeps its dialog; it goes with this screen's window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Loads the product and status details for deliveryMainId; started from onCreate and again
     * from the refresh text.
     */
    public class ItemDetailsTask extends AsyncTask {
        public String result;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(DeliveryItemToBuyerActivity.this);
            progressDialog.setMessage("Loading Product Details\nPlease wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] params) {
            JSonParser jsonParser = new JSonParser();

            List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();

            String param = "Delivery_Main_ID";
            nameValuePairList.add(new BasicNameValuePair(param, deliveryMainId));

            String param1 = "language_id";
            nameValuePairList.add(new BasicNameValuePair(param1, appPreferences.getLanguage()));

            String method = "/ItemDeliverToBuyerDetails";

            String param2 = "Delivery_Person_ID";
            nameValuePairList.add(new BasicNameValuePair(param2, userId));

            // The raw reply is stored in the result field, and onPostExecute reads that field
            // rather than its parameter.
            result = jsonParser.makeServiceCall(webServiceUrl + method, JSonParser.POST, nameValuePairList);

            Log.d("DeliveryItemToBuyerActi", "Delivery Details Response : " + result);

            return result;
        }

        @Override
        public void onPostExecute(Object o) {

            try {
                String ImagePath;
                // Any parse failure, such as a reply that is not JSON or lacks a key, drops to the
                // catch below, which only logs; the views keep what they showed.
                JSONObject jsonObject = new JSONObject(result);

                JSONArray array = jsonObject.getJSONArray("ProductDetails_Has_Row");
                // if Has_Rows == "1" gets data else not found
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject1 = array.getJSONObject(i);
                        // Product rows are read only when a Has_Rows entry is "1", and
                        // ProductDetails is taken from the top-level object, not from this entry.
                        if (jsonObject1.getString("Has_Rows").equals("1")) {
                            JSONArray array1 = jsonObject.getJSONArray("ProductDetails");
                            if (array1.length() > 0) {
                                for (int j = 0; j < array1.length(); j++) {
                                    JSONObject dataObject = array1.getJSONObject(j);

                                    // Every product entry writes the same views, so with two
                                    // entries the second one's image, title, price and status stay
                                    // on screen.
                                    ImageView productImage = findViewById(R.id.imgProductIcon);
                                    // Image Path
                                    ImagePath = dataObject.getString("Image_Path");
                                    Glide.with(DeliveryItemToBuyerActivity.this)
                                            .load(ImagePath)
                                            .dontAnimate()
                                            .dontTransform()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .placeholder(R.drawable.product_preview)
                                            .into(productImage);
                                    ((TextView) findViewById(R.id.tvProductName)).setText(dataObject.getString("Product_Title"));
                                    ((TextView) findViewById(R.id.tvProductDescription)).setText(dataObject.getString("Product_Description").toString());
                                    ((TextView) findViewById(R.id.tvPrice)).setText(dataObject.getString("price"));

                                    isDelivered = dataObject.getString("Is_Delivered");
                                    deliveryDate = dataObject.getString("Delivery_Date");

                                    // Only "1" changes the row; any other value leaves it as it
                                    // was, so a button hidden by an earlier load stays hidden
                                    // after a refresh.
                                    if (isDelivered.equals("1")) {
                                        deliverButton.setVisibility(View.GONE);
                                        deliverText.setText("Item received by buyer" + " \n" + deliveryDate);
                                        deliverText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_done_my_blue_24dp, 0, 0, 0);
                                        deliverText.setTextColor(Color.parseColor("#fe104d"));
                                    }

                                    isPaymentDone = dataObject.getString("Is_Payment_Done");
                                    paymentDate = dataObject.getString("Payment_Date");

                                    if (isPaymentDone.equals("1")) {
                                        paymentButton.setVisibility(View.GONE);
                                        paymentText.setText("Payment received" + " \n" + paymentDate);
                                        paymentText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_done_my_blue_24dp, 0, 0, 0);
                                        paymentText.setTextColor(Color.parseColor("#fe104d"));
                                    }
                                }
                            }

                        }
                    }
                }

            } catch (Exception e) {
                Log.i("DeliveryItemToBuyerActi", "Error post : " + e.getMessage());
            }

            // Reached whether or not parsing threw, so the loading dialog goes away after an error
            // too.
            progressDialog.dismiss();
        }
    }

    /**
     * Records payment received for this delivery; started by the payment button.
     */
    public class AcceptPaymentTask extends AsyncTask {

        public String result;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(DeliveryItemToBuyerActivity.this);
            progressDialog.setMessage("Saving details.\nPlease wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] strings) {
            JSonParser jsonParser = new JSonParser();
            List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
            String param = "Delivery_Main_ID";
            nameValuePairList.add(new BasicNameValuePair(param, deliveryMainId));
            String method = "/AcceptPaymentDelivery";
            // This service takes the person id under DeliveryPersonID, without the underscores the
            // details call uses.
            String param2 = "DeliveryPersonID";
            nameValuePairList.add(new BasicNameValuePair(param2, userId));
            result = jsonParser.makeServiceCall(webServiceUrl + method, JSonParser.POST, nameValuePairList);
            Log.d("DeliveryItemToBuyerActi", "submitReceivePaymentAsync response : " + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray array = jsonObject.getJSONArray("Response");
                // success comes from the last Response entry; an empty array or a parse failure
                // leaves the field with its earlier value.
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        success = object.getString("success").equals("1");
                    }
                }
            } catch (Exception e) {
                Log.i("DeliveryItemToBuyerActi", "submitAcceptOrderAsync Error post : " + e.getMessage());
            }
            return result;
        }

        @Override
        public void onPostExecute(Object o) {
            progressDialog.dismiss();
            // On success the screen closes and starts again from its own intent, which still
            // carries Delivery_Main_ID, so onCreate reloads the details; the no-animation flag
            // makes the restart look like an in-place refresh.
            if (success) {
                Intent intent = getIntent();
                finish();
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            } else {
                Toast.makeText(DeliveryItemToBuyerActivity.this, "An error occured!", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onClick(View view) {
        // The deliver and finish buttons only pick the text for the shared toast at the end;
        // payment and refresh start a task and return early, which skips that toast.
        String value = "";
        switch (view.getId()) {
            case R.id.btnDeliverToBuyer:
                value = "Send notification to buyer to accept the item";
                break;
            case R.id.btnReceivePayment:
                AcceptPaymentTask acceptPaymentTask = new AcceptPaymentTask();
                acceptPaymentTask.execute();
                return;
            case R.id.btnFinish:
                value = "Update delivery flag";
                break;
            case R.id.tvRefresh:
                Toast.makeText(this, "Refreshing status", Toast.LENGTH_SHORT).show();
                ItemDetailsTask itemTask = new ItemDetailsTask();
                itemTask.execute();
                return;
            default:
                return;
        }
        Toast.makeText(this, value, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow closes the screen; super still runs after finish().
        switch (item.getItemId()) {
            case android.R.id.home:

                finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
