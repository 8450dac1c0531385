/*
 * Fetches a farmer's order counts and shows them on three dashboard cards: new, completed and
 * rejected. Each card also opens a matching detail screen. onCreateView binds the cards and their
 * labels, then starts DashboardCountTask. That task posts the farmer id to the
 * RequestForYourProductDashboardCount service off the main thread and stores the three numbers in
 * the fragment's count fields. Its onPostExecute then writes those fields into the card labels in
 * Hindi or English. A tap replaces the frameContainer content with the stage screen for new
 * orders, or with the list screen for completed or rejected orders, and keeps the dashboard on the
 * back stack.
 */
package igkv.ehaat.Fragments.Farmer;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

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

public class Fragment_Request_For_Product_Dashboard extends Fragment implements

        View.OnClickListener {

    /*Views*/
    public CardView newOrdersCard, completedOrdersCard, rejectedOrdersCard;
    /*TextViews*/
    public TextView newOrdersText, completedOrdersText, rejectedOrdersText;

    /**
     * DashboardCountTask writes these on its worker thread and onPostExecute reads them. They stay
     * 0 when the response has no rows or fails to parse before they are set, so the labels then
     * read "(0)".
     */
    public int newOrdersCount = 0, completedCount = 0, rejectedCount = 0;
    public AppPreferences preferences;
    public String serviceUrl = Constants.WEB_SERVICE_URL + "MasterService.asmx";
    /**
     * Static, so every instance of this fragment shares it. Each onCreateView overwrites it with
     * the stored user id before the count task reads it.
     */
    public static String farmerId = "";
    /**
     * Created in onPreExecute and dismissed in onPostExecute. It is not cancelable, so the screen
     * stays blocked until the request completes.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onClick(View view) {
        // Only the three dashboard cards register this listener in onCreateView, so one of the
        // cases below always assigns a fragment.
        Fragment fragment = null;
        int id = view.getId();
        Bundle bundle=new Bundle();
        switch (id) {
            case R.id.cardNewOrders:
                // The stage screen never reads arguments, so the bundle stays empty for this card.
                fragment=new Fragment_Request_For_Product_Stage();
                break;
            case R.id.cardCompletedOrders:
                // The list screen reads this key in onCreateView and sends it unchanged as
                // Delivery_Stage_ID. Completed and rejected therefore share one list fragment and
                // differ only by this value ("111" here, "0" below).
                bundle.putString("delivery_stage_id","111");
                fragment=new Fragment_Request_For_Product_List();
                break;
            case R.id.cardRejectedOrders:
                bundle.putString("delivery_stage_id","0");
                fragment=new Fragment_Request_For_Product_List();
                break;
        }
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // replace removes the dashboard from the container, and addToBackStack(null) lets the Back
        // button bring it back.
        transaction.replace(R.id.frameContainer, fragment).addToBackStack(null);
        transaction.commit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_request_for_product_dashboard, container, false);
        setHasOptionsMenu(true);

        /*Init AppPreferences*/
        preferences = new AppPreferences(getActivity());
        // Must be set before the task starts at the end of this method, because doInBackground
        // reads this static field.
        farmerId = preferences.getUserid();

        /*Init Cards*/
        newOrdersCard = rootView.findViewById(R.id.cardNewOrders);
        completedOrdersCard = rootView.findViewById(R.id.cardCompletedOrders);
        rejectedOrdersCard = rootView.findViewById(R.id.cardRejectedOrders);

        newOrdersCard.setOnClickListener(this);
        completedOrdersCard.setOnClickListener(this);
        rejectedOrdersCard.setOnClickListener(this);

        newOrdersText=rootView.findViewById(R.id.tvNewOrders);
        completedOrdersText=rootView.findViewById(R.id.tvCompletedOrders);
        rejectedOrdersText=rootView.findViewById(R.id.tvRejectedOrders);

        // The counts are fetched only from onCreateView. They therefore refresh whenever the view
        // is rebuilt, such as on returning via Back, but not on each onResume.
        new DashboardCountTask().execute(new String[0]);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A stored language of "1" selects the Hindi title; any other value falls back to English.
        if (preferences.getLanguage().equals("1")) {
            getActivity().setTitle("सामग्री की मांग");
        } else {
            getActivity().setTitle("Product Request");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class DashboardCountTask extends AsyncTask {
        public String response;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            JSonParser jsp = new JSonParser();
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            param.add(new BasicNameValuePair("farmer_id", farmerId));
            param.add(new BasicNameValuePair("For_Sale_or_Rent", "S"));
            String url = serviceUrl + "/RequestForYourProductDashboardCount";
            // The whole response body comes back as one string, and both arrays below are parsed
            // out of that same text.
            String json = jsp.makeServiceCall(url, JSonParser.POST, param);
            response = json;
            try {
                // A missing key, a malformed or null body, or a non-numeric count throws into the
                // catch below. Any counts not yet assigned keep their previous values.
                JSONArray array = new JSONObject(json).getJSONArray("DashboardCount_Has_Rows");
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject responseObject = array.getJSONObject(i);
                        // The DashboardCount array is read only when a flag row has Has_Rows "1".
                        // If it holds several rows, each row overwrites the counts, so the last
                        // one wins: rows (rejected 2, completed 5, new 1) then (0, 4, 3) leave 0,
                        // 4 and 3.
                        if (responseObject.getString("Has_Rows").equals("1")) {
                            JSONArray jsonArray = new JSONObject(json).getJSONArray("DashboardCount");
                            if (jsonArray.length() > 0) {
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                                    rejectedCount = Integer.parseInt(jsonObject.getString("rejected_count"));
                                    completedCount = Integer.parseInt(jsonObject.getString("completed_count"));
                                    newOrdersCount = Integer.parseInt(jsonObject.getString("new_orders_count"));
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                Log.d("Fragment_Request_Dashbo", "Error getting stage wise list : " + ex.getMessage());
            }
            Log.d("Fragment_Request_Dashbo", "Stage wise Response : " + response);
            // onPostExecute ignores this return value and reads the count fields instead.
            return response;
        }

        @Override
        public void onPostExecute(Object o) {
            try {
                // Runs on the main thread after doInBackground returns, so the counts written
                // there are visible here and the views can be touched.
                if(preferences.getLanguage().equals("1"))
                {
                    completedOrdersText.setText("पूर्ण ऑर्डर ("+completedCount+")");
                    newOrdersText.setText("सभी ऑर्डर ("+newOrdersCount+")");
                    rejectedOrdersText.setText("अस्वीकृत ऑर्डर ("+rejectedCount+")");
                }else {
                    completedOrdersText.setText("Complete Orders ("+completedCount+")");
                    newOrdersText.setText("All Orders ("+newOrdersCount+")");
                    rejectedOrdersText.setText("Rejected Orders ("+rejectedCount+")");
                }
                // Dismissed only after the three labels are updated, so the blocking dialog covers
                // the whole load.
                progressDialog.dismiss();
            } catch (Exception ex) {
                Log.d("Fragment_Request_Dashbo", "Error getting stage wise list on Post : " + ex.getMessage());
            }
        }
    }
}
