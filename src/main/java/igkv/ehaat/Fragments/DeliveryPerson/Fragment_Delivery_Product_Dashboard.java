/*
 * Shows a delivery dashboard with four cards that count new, pending, completed and rejected
 * orders, and opens a list filtered to one stage when a card with a nonzero count is tapped.
 * onCreateView binds the cards and labels, then starts DashboardCountTask. The task shows a
 * blocking progress dialog, posts the stored user id to the DeliveryProductDashboardCount service
 * on a worker thread and parses four counts into fields of the fragment. onPostExecute writes
 * those counts into the card labels in the chosen language. onClick reads the same fields, so
 * until the counts arrive every card only shows a toast.
 */
package igkv.ehaat.Fragments.DeliveryPerson;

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

import igkv.ehaat.R;
import igkv.ehaat.Utils.AppPreferences;
import igkv.ehaat.Utils.Constants;
import igkv.ehaat.Utils.JSonParser;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment_Delivery_Product_Dashboard extends Fragment implements View.OnClickListener
{

    /**
     * Static, so every instance of this fragment shares one value. onCreateView sets it from the
     * preferences, and doInBackground sends it as farmer_id.
     */
    public static String userId = "";
    public AppPreferences prefs;

    /**
     * All four cards use this fragment as their click listener. onClick tells them apart by view
     * id.
     */
    public CardView newOrdersCard,pendingOrdersCard,completedOrdersCard,rejectedOrdersCard;
    public TextView newOrdersText,pendingOrdersText,completedOrdersText,rejectedOrdersText;

    /**
     * Created in DashboardCountTask.onPreExecute, so the task must be started before onDestroyView
     * dismisses it.
     */
    public ProgressDialog progressDialog;

    /**
     * Base address of the web service. The task appends the /DeliveryProductDashboardCount method
     * path.
     */
    public String serviceUrl = Constants.WEB_SERVICE_URL+"MasterService.asmx";

    /**
     * Written on the worker thread by doInBackground, then read on the main thread by
     * onPostExecute for the labels and by onClick to decide whether a card opens a list. They stay
     * 0 when the response has no rows or fails to parse.
     */
    public int newOrdersCount = 0, completedOrdersCount = 0, pendingOrdersCount = 0, rejectedOrdersCount = 0;

    public Fragment_Delivery_Product_Dashboard() {
        // Required empty public constructor
    }



    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {

        View view = inflater.inflate(R.layout.fragment_delivery_product_dashboard, container, false);

        setHasOptionsMenu(true);

        prefs = new AppPreferences(getActivity());

        // Must be set before the task starts, because doInBackground reads the static userId.
        userId = prefs.getUserid();

        newOrdersCard=view.findViewById(R.id.cardNewOrders);
        completedOrdersCard= view.findViewById(R.id.cardCompletedOrders);
        pendingOrdersCard = view.findViewById(R.id.cardPendingOrders);
        rejectedOrdersCard=view.findViewById(R.id.cardRejectedOrders);

        newOrdersCard.setOnClickListener(this);
        completedOrdersCard.setOnClickListener(this);
        pendingOrdersCard.setOnClickListener(this);
        rejectedOrdersCard.setOnClickListener(this);

        newOrdersText = view.findViewById(R.id.tvNewOrders);
        completedOrdersText=view.findViewById(R.id.tvCompletedOrders);
        pendingOrdersText=view.findViewById(R.id.tvPendingOrders);
        rejectedOrdersText=view.findViewById(R.id.tvRejectedOrders);

        // The count task is started only here. Counts are fetched once each time the view is
        // created and are not refreshed in onResume.
        DashboardCountTask dashboardCountTask = new DashboardCountTask();
        dashboardCountTask.execute();

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // prefs was created in onCreateView, which runs before this method. Language code "1"
        // selects the Hindi title and any other value selects the English one.
        if(prefs.getLanguage().equals("1"))
        {
            getActivity().setTitle("सामग्री की डिलीवरी");
        }
        else
        {
            getActivity().setTitle("Product Delivery");
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // A count request still running keeps its dialog; it goes with this view.
        progressDialog.dismiss();
    }



    @Override
    public void onClick(View view)
    {
        // Stays null when the tapped card's count is 0, so the method returns after the toast.
        Fragment newFragment = null;

        Bundle info = new Bundle();

        // Each card maps to a one-letter stage code passed as delivery_stage_id: N for new, C for
        // completed, P for pending and R for rejected.
        switch (view.getId())
        {
            case R.id.cardNewOrders:

                // A count of 0 covers an empty stage, a failed count request and a request that
                // has not finished yet.
                if(newOrdersCount > 0) {

                    info.putString("delivery_stage_id","N");

                    newFragment = new Fragment_Delivery_Product_List();


                }
                else
                {
                    Toast.makeText(getActivity(), "No Records", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.cardCompletedOrders:

                if(completedOrdersCount > 0) {

                    info.putString("delivery_stage_id","C");

                    newFragment = new Fragment_Delivery_Product_List();


                }
                else
                {
                    Toast.makeText(getActivity(), "No Records", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.cardPendingOrders:

                if(pendingOrdersCount > 0) {
                    info.putString("delivery_stage_id","P");

                    newFragment = new Fragment_Delivery_Product_List();

                }
                else
                {
                    Toast.makeText(getActivity(), "No Records", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.cardRejectedOrders:

                if(rejectedOrdersCount > 0) {
                    info.putString("delivery_stage_id","R");

                    newFragment = new Fragment_Delivery_Product_List();

                }
                else
                {
                    Toast.makeText(getActivity(), "No Records", Toast.LENGTH_SHORT).show();
                }

                break;
        }

        if (newFragment == null)
        {
            return;
        }

        // The list fragment reads delivery_stage_id from these arguments in its onCreateView.
        newFragment.setArguments(info);


        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replacing the container and adding the transaction to the back stack lets Back return to
        // this dashboard. Its view is then created again, so onCreateView fetches the counts
        // again.
        fragmentTransaction.replace(R.id.frameContainer, newFragment).addToBackStack(null);
        fragmentTransaction.commit();


    }


    /**
     * Raw AsyncTask: onPreExecute and onPostExecute run on the main thread, and doInBackground
     * runs on a worker thread.
     */
    public class DashboardCountTask extends AsyncTask
    {
        public String response;

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();

            // The dialog cannot be cancelled, so it stays up until onPostExecute or onDestroyView
            // dismisses it.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object... objects) {

            JSonParser jsonParser = new JSonParser();

            ArrayList<NameValuePair> nvPairs = new ArrayList<NameValuePair>();
            nvPairs.add(new BasicNameValuePair("farmer_id", userId));
            // For_Sale_or_Rent is fixed at "S" for this request.
            nvPairs.add(new BasicNameValuePair("For_Sale_or_Rent", "S"));

            String fullUrl = "";

            fullUrl = serviceUrl + "/DeliveryProductDashboardCount";

            // Kept in a field so it can be logged after parsing, whether or not the parse
            // succeeds.
            response = jsonParser.makeServiceCall(fullUrl, JSonParser.POST, nvPairs);

            try {
                JSONObject productObject = new JSONObject(response);

                JSONArray hasRowsArray = productObject.getJSONArray("DashboardCount_Has_Rows");


                // Counts are read from DashboardCount only while handling an entry of
                // DashboardCount_Has_Rows whose Has_Rows is "1".
                if (hasRowsArray.length() > 0) {


                    for (int i = 0; i < hasRowsArray.length(); i++) {

                        JSONObject singleObject = hasRowsArray.getJSONObject(i);

                        if (singleObject.getString("Has_Rows").equals("1")) {

                            JSONArray jsonArray = productObject.getJSONArray("DashboardCount");

                            if (jsonArray.length() > 0) {

                                // Each row overwrites all four counts, so the last row wins. For
                                // example, two rows with pending_count 3 and then 5 leave
                                // pendingOrdersCount at 5.
                                for (int p = 0; p < jsonArray.length(); p++) {

                                    JSONObject pObject = jsonArray.getJSONObject(p);

                                    // Counts arrive as strings. A non-numeric value throws, which
                                    // skips the assignments after it in that row and leaves those
                                    // fields at their earlier values.
                                    pendingOrdersCount = Integer.parseInt(pObject.getString("pending_count"));
                                    completedOrdersCount = Integer.parseInt(pObject.getString("completed_count"));
                                    newOrdersCount = Integer.parseInt(pObject.getString("new_orders_count"));
                                    rejectedOrdersCount = Integer.parseInt(pObject.getString("rejected_count"));

                                }
                            }
                        }
                    }
                }
            }
            catch (Exception ex)
            {
                // A network or parse failure is only logged. The counts keep their values, and
                // onPostExecute still runs and shows them.
                Log.e("Fragment_Delivery_Dashb", "Error getting stage wise list : " + ex.getMessage());
            }
            Log.d("Fragment_Delivery_Dashb", "Stage wise Response : " + response);
            return response;
        }

        @Override
        public void onPostExecute(Object o)
        {
            try {
                // Language "1" gives the Hindi captions and any other value gives English ones.
                // For example, completedOrdersCount 4 shows as "Complete (4)".
                if(prefs.getLanguage().equals("1"))
                {
                    completedOrdersText.setText("पूर्ण ("+completedOrdersCount+")");
                    newOrdersText.setText("नए ("+newOrdersCount+")");
                    pendingOrdersText.setText("अपूर्ण ("+pendingOrdersCount+")");
                    rejectedOrdersText.setText("अस्वीकृत ("+rejectedOrdersCount+")");
                }
                else
                {
                    completedOrdersText.setText("Complete ("+completedOrdersCount+")");
                    newOrdersText.setText("New ("+newOrdersCount+")");
                    pendingOrdersText.setText("Pending ("+pendingOrdersCount+")");
                    rejectedOrdersText.setText("Rejected ("+rejectedOrdersCount+")");
                }

                // The dismissal sits inside the try, so it is reached only when every label update
                // succeeds.
                progressDialog.dismiss();
            }
            catch (Exception ex)
            {
                Log.e("Fragment_Delivery_Dashb", "Error getting stage wise list on Post : " + ex.getMessage());
            }
        }
    }
}
