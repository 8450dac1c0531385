/*
 * Shows a delivery person one delivery's product (image, title, description, price) and the state
 * of its two steps, handover to the buyer and payment receipt, as reported by a web service. The
 * activity needs a "Delivery_Main_ID" extra and finishes at once without it. LoadDetailsTask posts
 * that id, the language and the user id, then fills the views on the UI thread and swaps each
 * step's button for a done label when its flag is "1". ReceivePaymentTask posts the payment
 * acceptance and, on success, relaunches the activity with its own intent so everything reloads.
 * Details are loaded in onCreate, on every onResume and from the refresh view.
 */
package igkv.customhiring.Activity.DeliveryPerson;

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

import igkv.customhiring.R;
import igkv.customhiring.Utils.AppPreferences;
import igkv.customhiring.Utils.Constants;
import igkv.customhiring.Utils.JSonParser;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class DeliveryItemToBuyerActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Supplies the language and the logged-in user id that both tasks send with their requests.
     */
    public AppPreferences preferences;
    /**
     * Shared by both tasks: each one's onPreExecute replaces it with a new dialog, so it always
     * holds the most recently shown one.
     */
    public ProgressDialog progressDialog;

    public String webServiceUrl = Constants.WEB_SERVICE_URL;

    public TextView refreshView;
    public TextView deliverToBuyerText, receivePaymentText;
    public Button deliverButton, receivePaymentButton, finishButton;

    /**
     * Written on the background thread by ReceivePaymentTask and read in that task's onPostExecute
     * to choose between relaunching and showing an error.
     */
    public boolean isSuccess = false;

    public String userId = "";
    /**
     * Key of the delivery that both web service calls are about, taken from the launching intent.
     */
    public String deliveryMainId = "";
    /**
     * Copied from the details response; "1" means the buyer has received the item.
     */
    public String isDelivered = "";
    public String deliveryDate = "";

    /**
     * Copied from the details response; "1" means payment has been received.
     */
    public String isPaymentDone = "";
    public String paymentDate = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ch_activity_delivery_item_to_buyer);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        preferences = new AppPreferences(this);
        String languageId = preferences.getLanguage();

        userId = preferences.getUserid();

        Intent intent = getIntent();
        if (intent.hasExtra("Delivery_Main_ID")) {
            Bundle extraBundle = intent.getExtras();
            deliveryMainId = extraBundle.getString("Delivery_Main_ID");
            Log.d("DeliveryItemToBuyerActi", "Delivery_Main_ID "+deliveryMainId);
            // The task can start before the views below are looked up, because its onPostExecute
            // runs on the main thread only after onCreate has returned.
            new LoadDetailsTask().execute();
        } else {
            finish();
        }

        TextView secDeliveryDetailsText = (TextView) findViewById(R.id.tvSecDeliveryDetails);

        refreshView = (TextView) findViewById(R.id.tvRefresh);
        refreshView.setOnClickListener(this);

        deliverToBuyerText = (TextView) findViewById(R.id.tvDeliverToBuyer);
        receivePaymentText = (TextView) findViewById(R.id.tvReceivePayment);

        deliverButton = (Button) findViewById(R.id.btnDeliverToBuyer);
        deliverButton.setOnClickListener(this);

        receivePaymentButton = (Button) findViewById(R.id.btnReceivePayment);
        receivePaymentButton.setOnClickListener(this);

        finishButton = (Button) findViewById(R.id.btnFinish);
        finishButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String msg = "";
        switch (view.getId()) {
            // Reloads the details without relaunching; a second dialog appears if a load is
            // already running.
            case R.id.tvRefresh:
                msg = "Refreshing status";
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                new LoadDetailsTask().execute();
                break;
            case R.id.btnDeliverToBuyer:
                msg = "Send notification to buyer to accept the item";
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                break;
            case R.id.btnReceivePayment:
                // On success this relaunches the whole activity rather than updating the views in
                // place.
                new ReceivePaymentTask().execute();
                break;
            case R.id.btnFinish:
                msg = "Update delivery flag";
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Finishing is enough to leave the screen; the call still falls through to the
            // superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("DeliveryItemToBuyerActi", "onResume");
        // Runs on first start as well, so a normal launch starts two loads, one from onCreate and
        // one here.
        new LoadDetailsTask().execute();
    }

    /**
     * Fetches one delivery's details and applies them to the views; on failure the screen keeps
     * whatever it showed before.
     */
    public class LoadDetailsTask extends AsyncTask {
        public String response;
        // Dialog shown by this task; the shared field may be replaced by another running task
        private ProgressDialog taskDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(DeliveryItemToBuyerActivity.this);
            progressDialog.setMessage("Loading Product Details\nPlease wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            taskDialog = progressDialog;
        }

        @Override
        public Object doInBackground(Object[] params) {
            JSonParser jsonParser = new JSonParser();

            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("Delivery_Main_ID", deliveryMainId));
            nameValuePairs.add(new BasicNameValuePair("language_id", preferences.getLanguage())); //language_id
            nameValuePairs.add(new BasicNameValuePair("Delivery_Person_ID", userId));

            // The endpoint is built from the shared base URL in Constants.
            String strServiceUrl = webServiceUrl + "/ItemDeliverToBuyerDetails";
            // The raw string is kept in the field and parsed later in onPostExecute on the UI
            // thread, not here.
            response = jsonParser.makeServiceCall(strServiceUrl, JSonParser.POST, nameValuePairs);
            Log.d("DeliveryItemToBuyerActi", "Delivery Details Response : " + response);

            return response;
        }


        @Override
        public void onPostExecute(Object result) {
            try {
                // A null or malformed response, or a missing key, is caught below, logged and shown
                // as an error. The views keep their earlier content and the dialog is still dismissed.
                JSONObject jsonObject = new JSONObject(response);

                JSONArray jsonArrayHas_Row = jsonObject.getJSONArray("ProductDetails_Has_Row");
                // The product array is read only when an entry of ProductDetails_Has_Row has
                // Has_Rows equal to "1"; with two such entries the details are applied twice.
                if (jsonArrayHas_Row.length() > 0) {
                    for (int i = 0; i < jsonArrayHas_Row.length(); i++) {
                        JSONObject jsonObjectForHasRow = jsonArrayHas_Row.getJSONObject(i);
                        if(jsonObjectForHasRow.getString("Has_Rows").equals("1")) {

                            JSONArray jsonArrayProductDetails = jsonObject.getJSONArray("ProductDetails");
                            if (jsonArrayProductDetails.length() > 0) {
                                // Each product overwrites the same views, so with several entries
                                // the last one stays on screen.
                                for(int j=0; j< jsonArrayProductDetails.length(); j++) {
                                    JSONObject productDetailsObject = jsonArrayProductDetails.getJSONObject(j);

                                    ImageView productImageView = (ImageView) findViewById(R.id.imgProductIcon);
                                    String path = productDetailsObject.getString("Image_Path");

                                    // Glide loads the image from the path given by the response;
                                    // the placeholder shows until the load completes.
                                    Glide.with(DeliveryItemToBuyerActivity.this).load(path).dontAnimate().dontTransform().diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .placeholder(R.drawable.product_preview).into(productImageView);
                                    ((TextView)findViewById(R.id.tvProductName)).setText(productDetailsObject.getString("Product_Title"));

                                    ((TextView)findViewById(R.id.tvProductDescription)).setText(productDetailsObject.getString("Product_Description").toString());
                                    ((TextView)findViewById(R.id.tvPrice)).setText(productDetailsObject.getString("price"));

                                    isDelivered = productDetailsObject.getString("Is_Delivered");
                                    deliveryDate = productDetailsObject.getString("Delivery_Date");
                                    // Any value other than "1" leaves the button and text as they
                                    // are, so a hidden button stays hidden until the activity is
                                    // recreated.
                                    if (isDelivered.equals("1")) {
                                        deliverButton.setVisibility(View.GONE);

                                        deliverToBuyerText.setText("Item received by buyer (" + deliveryDate + ")");
                                        deliverToBuyerText.setCompoundDrawablesWithIntrinsicBounds( R.drawable.ic_done_my_blue_24dp, 0, 0, 0);
                                        deliverToBuyerText.setTextColor(Color.parseColor("#fe104d"));
                                    }


                                    isPaymentDone = productDetailsObject.getString("Is_Payment_Done");
                                    paymentDate = productDetailsObject.getString("Payment_Date");
                                    // Works like the delivery flag: "1" hides the payment button
                                    // and marks the text as done with the date from the response.
                                    if (isPaymentDone.equals("1")) {
                                        receivePaymentButton.setVisibility(View.GONE);

                                        receivePaymentText.setText("Payment received (" + paymentDate + ")");
                                        receivePaymentText.setCompoundDrawablesWithIntrinsicBounds( R.drawable.ic_done_my_blue_24dp, 0, 0, 0);
                                        receivePaymentText.setTextColor(Color.parseColor("#fe104d"));
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.d("DeliveryItemToBuyerActi", "Error post : " + e.getMessage());
                Toast.makeText(DeliveryItemToBuyerActivity.this, "An error occurred!", Toast.LENGTH_SHORT).show();
            }

            // Dismisses the dialog this task showed rather than the shared field, which a later
            // task may have replaced.
            taskDialog.dismiss();
        }
    }

    /**
     * Posts the payment acceptance for this delivery and restarts the screen when the server
     * confirms it.
     */
    public class ReceivePaymentTask extends AsyncTask {
        public String response;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(DeliveryItemToBuyerActivity.this);
            progressDialog.setMessage("Saving details.\nPlease wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] params) {
            JSonParser jsonParser = new JSonParser();

            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("Delivery_Main_ID", deliveryMainId));
            // The key is spelled "DeliveryPersonID" here, while the details call uses
            // "Delivery_Person_ID".
            nameValuePairs.add(new BasicNameValuePair("DeliveryPersonID", userId));

            String strServiceUrl = webServiceUrl + "/AcceptPaymentDelivery";
            response = jsonParser.makeServiceCall(strServiceUrl, JSonParser.POST, nameValuePairs);
            Log.d("DeliveryItemToBuyerActi", "submitReceivePaymentAsync response : " + response);

            try {
                // A null or malformed response, or a missing key, is caught below and only logged,
                // so isSuccess keeps its previous value.
                JSONObject jsonObject = new JSONObject(response);
                JSONArray rspArray = jsonObject.getJSONArray("Response");
                if (rspArray.length() > 0) {
                    // Every entry overwrites the flag, so the last one decides; for
                    // [{"success":"0"},{"success":"1"}] the result is true.
                    for (int i = 0; i < rspArray.length(); i++) {
                        JSONObject rspObject = rspArray.getJSONObject(i);
                        isSuccess = rspObject.getString("success").equals("1");
                    }
                }
            } catch (Exception e) {
                Log.d("DeliveryItemToBuyerActi", "submitAcceptOrderAsync Error post : " + e.getMessage());
            }

            return response;
        }


        @Override
        public void onPostExecute(Object result) {
            // Dismisses whichever dialog the shared field holds now, which is the latest one shown
            // by either task.
            progressDialog.dismiss();
            if (isSuccess) {
                // The same intent still carries Delivery_Main_ID, so the new instance reloads the
                // same delivery with the updated flags.
                Intent intent = getIntent();
                finish();
                // The flag suppresses the transition animation, so the reload looks like an update
                // in place.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            } else {
                Toast.makeText(DeliveryItemToBuyerActivity.this, "An error occurred!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
