/*
 * Shows a delivery dashboard with four cards, one per order stage, each labelled with its count.
 * onCreateView wires the cards and starts FetchDashboardCountTask. The task's background step
 * POSTs the user id to the DeliveryProductDashboardCount service and stores the four counts in
 * fragment fields. Its post step writes those counts into the card labels and closes the progress
 * dialog. onClick reads the same fields, so a card opens Fragment_Delivery_Product_List with its
 * stage code only once a positive count has been stored, and shows a toast otherwise.
 */
package igkv.customhiring.Fragments.DeliveryPerson;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import igkv.customhiring.R;
import igkv.customhiring.Utils.AppPreferences;
import igkv.customhiring.Utils.Constants;
import igkv.customhiring.Utils.JSonParser;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment_Delivery_Product_Dashboard extends Fragment implements View.OnClickListener {


    /**
     * Base address of the service; request paths such as /DeliveryProductDashboardCount are
     * appended to it.
     */
    public String serviceUrl = Constants.WEB_SERVICE_URL;
    public AppPreferences prefs;
    /**
     * Static, so every instance shares it; onCreateView overwrites it from preferences before the
     * fetch task sends it as the farmer_id parameter.
     */
    public static String userId = "";
    /**
     * Created and shown in the task's onPreExecute, and dismissed at the end of its onPostExecute.
     */
    public ProgressDialog progressDialog;

    /**
     * Stage counts start at 0 and are overwritten by the fetch task's background step. onClick
     * treats a count of 0 as no records, so clicks made before the fetch has stored the counts
     * only show a toast.
     */
    public int newOrdersCount = 0;
    public int completedOrdersCount = 0;
    public int pendingOrdersCount = 0;
    public int rejectedOrdersCount = 0;
    public CardView newOrdersCard;
    public CardView completedOrdersCard;
    public CardView pendingOrdersCard;
    public CardView rejectedOrdersCard;
    public TextView newOrdersText;
    public TextView completedOrdersText;
    public TextView pendingOrdersText;
    public TextView rejectedOrdersText;

    public Fragment_Delivery_Product_Dashboard() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.ch_fragment_delivery_product_dashboard,
                container, false);
        setHasOptionsMenu(true);

        // prefs must be set here, before onViewCreated and the fetch task run, because both read
        // the language or the user id from it.
        prefs = new AppPreferences(getActivity());
        userId = prefs.getUserid();

        newOrdersCard = (CardView) rootView.findViewById(R.id.cardNewOrders);
        completedOrdersCard = (CardView) rootView.findViewById(R.id.cardCompletedOrders);
        pendingOrdersCard = (CardView) rootView.findViewById(R.id.cardPendingOrders);
        rejectedOrdersCard = (CardView) rootView.findViewById(R.id.cardRejectedOrders);
        // All four cards share this fragment's onClick, which tells them apart by view id.
        newOrdersCard.setOnClickListener(this);
        completedOrdersCard.setOnClickListener(this);
        pendingOrdersCard.setOnClickListener(this);
        rejectedOrdersCard.setOnClickListener(this);

        newOrdersText = (TextView) rootView.findViewById(R.id.tvNewOrders);
        completedOrdersText = (TextView) rootView.findViewById(R.id.tvCompletedOrders);
        pendingOrdersText = (TextView) rootView.findViewById(R.id.tvPendingOrders);
        rejectedOrdersText = (TextView) rootView.findViewById(R.id.tvRejectedOrders);

        // A new task is built on each view creation, since an AsyncTask instance can be executed
        // only once.
        FetchDashboardCountTask fetchDashboardCountTask = new FetchDashboardCountTask();
        fetchDashboardCountTask.execute();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Language "1" picks the Hindi title; any other value gives the English one.
        if(prefs.getLanguage().equals("1"))
            getActivity().setTitle("सामग्री की डिलीवरी");
        else
            getActivity().setTitle("Product Delivery");
    }

    /**
     * Each card maps to a stage code passed to the list fragment: new N, completed C, pending P,
     * rejected R. If, for example, pendingOrdersCount is 0, the pending card only shows "No
     * Records" and fragment stays null.
     */
    @Override
    public void onClick(View view) {

        Fragment fragment = null;
        Bundle args = new Bundle();

        switch (view.getId()) {
            case R.id.cardNewOrders:
                if(newOrdersCount > 0) {
                    fragment = new Fragment_Delivery_Product_List();
                    args.putString("delivery_stage_id", "N");
                } else {
                    Toast.makeText(getActivity(), "No Records", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.cardCompletedOrders:
                if(completedOrdersCount > 0) {
                    fragment = new Fragment_Delivery_Product_List();
                    args.putString("delivery_stage_id", "C");
                } else {
                    Toast.makeText(getActivity(), "No Records", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.cardPendingOrders:
                if(pendingOrdersCount > 0) {
                    fragment = new Fragment_Delivery_Product_List();
                    args.putString("delivery_stage_id", "P");
                } else {
                    Toast.makeText(getActivity(), "No Records", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.cardRejectedOrders:
                if(rejectedOrdersCount > 0) {
                    fragment = new Fragment_Delivery_Product_List();
                    args.putString("delivery_stage_id", "R");
                } else {
                    Toast.makeText(getActivity(), "No Records", Toast.LENGTH_SHORT).show();
                }
                break;
        }

        // nothing to open when the stage has no records
        if (fragment == null) {
            return;
        }

        fragment.setArguments(args);
        // The list replaces this dashboard in frameContainer, and the transaction goes on the back
        // stack so that Back returns to the dashboard.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frameContainer, fragment).addToBackStack(null);
        fragmentTransaction.commit();

    }

    /**
     * Raw AsyncTask: onPreExecute and onPostExecute run on the main thread, and doInBackground
     * runs on a worker thread. The counts pass between them through the enclosing fragment's
     * fields, not through the returned value.
     */
    public class FetchDashboardCountTask extends AsyncTask {

        public String response = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Not cancelable, so the dashboard cannot be used while the dialog is up.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        public Object doInBackground(Object[] objects) {
            JSonParser jsonParser = new JSonParser();
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            String url;

            params.add(new BasicNameValuePair("farmer_id", userId));

            // This request always sends For_Sale_or_Rent as R.
            params.add(new BasicNameValuePair("For_Sale_or_Rent", "R"));

            url = serviceUrl + "/DeliveryProductDashboardCount";
            response = jsonParser.makeServiceCall(url, JSonParser.POST, params);

            try {
                JSONObject jsonResponse = new JSONObject(response);
                // The response carries a Has_Rows flag array beside the DashboardCount data. The
                // data is read only for a flag entry whose Has_Rows equals "1".
                JSONArray firstArray = jsonResponse.getJSONArray("DashboardCount_Has_Rows");
                if(firstArray.length() > 0) {
                    for (int i = 0; i < firstArray.length(); i++) {
                        JSONObject jsonObj = firstArray.getJSONObject(i);
                        if(jsonObj.getString("Has_Rows").equals("1")) {
                            JSONArray dataArray = jsonResponse.getJSONArray("DashboardCount");
                            if(dataArray.length() > 0) {

                                // Each row overwrites all four counts, so when there are several
                                // rows the last one wins.
                                for(int j = 0; j < dataArray.length(); j++) {
                                    JSONObject jObj = dataArray.getJSONObject(j);

                                    // Counts arrive as strings and are parsed in the order
                                    // pending, completed, new, rejected. If completed_count is not
                                    // numeric, for example, pending is already updated and the
                                    // other three keep their earlier values.
                                    pendingOrdersCount = Integer.parseInt(jObj.getString("pending_count"));
                                    completedOrdersCount = Integer.parseInt(jObj.getString("completed_count"));
                                    newOrdersCount = Integer.parseInt(jObj.getString("new_orders_count"));
                                    rejectedOrdersCount = Integer.parseInt(jObj.getString("rejected_count"));
                                }
                            }
                        }
                    }
                }


            } catch (Exception ex) {
                // Parse and network failures are only logged; the counts keep whatever values they
                // had, which is 0 on a first fetch.
                Log.e("Fragment_Delivery_Dashb", "Error getting stage wise list : " + ex.getMessage());
            }

            Log.d("Fragment_Delivery_Dashb", "Stage wise Response : " + response);

            return response;
        }

        /**
         * Each label shows the stage name and its count. For example, 3 new orders give "New (3)"
         * in English, or the Hindi label followed by "(3)" when the language is "1".
         */
        @Override
        public void onPostExecute(Object o) {

            try {
                if(prefs.getLanguage().equals("1")) {
                    completedOrdersText.setText("पूर्ण (" + completedOrdersCount + ")");
                    newOrdersText.setText("नए (" + newOrdersCount + ")");
                    pendingOrdersText.setText("अपूर्ण (" + pendingOrdersCount + ")");
                    rejectedOrdersText.setText("अस्वीकृत (" + rejectedOrdersCount + ")");
                } else {
                    completedOrdersText.setText("Complete (" + completedOrdersCount + ")");
                    newOrdersText.setText("New (" + newOrdersCount + ")");
                    pendingOrdersText.setText("Pending (" + pendingOrdersCount + ")");
                    rejectedOrdersText.setText("Rejected (" + rejectedOrdersCount + ")");
                }

                progressDialog.dismiss();
            } catch(Exception ex) {
                Log.e("Fragment_Delivery_Dashb", "Error getting stage wise list on Post : " + ex.getMessage());
            }
        }
    }
}
