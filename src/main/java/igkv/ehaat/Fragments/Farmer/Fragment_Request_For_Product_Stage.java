/*
 * Fetches and shows, for the logged-in farmer, how many requested products sit in each delivery
 * stage. StageCountTask posts the farmer id, language and two "S" flags to the
 * StageWiseRequestForProduct service. It turns each returned row into a DeliveryStageProductCount
 * holding a name, a count and a stage id. onPostExecute hides the shimmer and binds the list with
 * a fall-down layout animation. The stageCounts field is shared between onResume, which empties it
 * and attaches an empty adapter, and the task, which replaces it when rows come back.
 */
package igkv.ehaat.Fragments.Farmer;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import igkv.ehaat.Adapter.RVStageWiseProductListAdapter;
import igkv.ehaat.Model.DeliveryStageProductCount;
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

public class Fragment_Request_For_Product_Stage extends Fragment {
    /*Views*/
    public RecyclerView recyclerView;
    /**
     * Always reassigned to a new list, never changed in place. The adapter built in onPostExecute
     * wraps whichever list is current at that point.
     */
    public List<DeliveryStageProductCount> stageCounts;
    public ShimmerFrameLayout shimmerContainer;

    public AppPreferences preferences;
    public String serviceUrl = Constants.WEB_SERVICE_URL + "MasterService.asmx";
    /**
     * Static, so every instance shares it. onCreateView sets it from preferences before any task
     * reads it.
     */
    public static String farmerId = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_request_for_product_stage, container, false);
        setHasOptionsMenu(true);

        /*Init AppPreferences*/
        preferences = new AppPreferences(getActivity());
        farmerId = preferences.getUserid();

        /*Init ShimmerFrameLayout*/
        shimmerContainer = rootView.findViewById(R.id.shimmer_view_container);
        // Starts empty so onPostExecute has a list to bind even if the request yields nothing.
        stageCounts = new ArrayList<>();

        /*Init Recycler View*/
        recyclerView = rootView.findViewById(R.id.recyclerProducts);
        recyclerView.setHasFixedSize(true);

        // onResume runs after onCreateView and starts another task, so a first showing sends two
        // requests, and whichever finishes last sets the final list.
        new StageCountTask().execute(new String[0]);

        recyclerView.setNestedScrollingEnabled(false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
        // Pairs with startShimmerAnimation in onResume so the placeholder does not animate while
        // the fragment is paused.
        shimmerContainer.stopShimmerAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        shimmerContainer.startShimmerAnimation();
        // Emptied on every resume, so counts from a previous visit are not shown while the new
        // request is pending.
        stageCounts = new ArrayList<>();
        recyclerView.setAdapter(new RVStageWiseProductListAdapter(getActivity(), stageCounts));
        Log.d("Fragment_Request_Stage", "onResume");
        new StageCountTask().execute(new String[0]);
    }

    public class StageCountTask extends AsyncTask {
        public String response;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            JSonParser jsp = new JSonParser();
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            param.add(new BasicNameValuePair("farmer_id", farmerId));
            param.add(new BasicNameValuePair("language_id", preferences.getLanguage()));
            param.add(new BasicNameValuePair("For_Sale_or_Rent", "S"));
            param.add(new BasicNameValuePair("For_Seller_Buyer_DP", "S"));
            String url = serviceUrl + "/StageWiseRequestForProduct";
            String json = jsp.makeServiceCall(url, JSonParser.POST, param);
            response = json;
            try {
                // A missing key or a malformed or null body throws into the catch, leaving
                // stageCounts as the empty list that onResume set.
                JSONArray array = new JSONObject(json).getJSONArray("RequestList_Has_Rows");
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject responseObject = array.getJSONObject(i);
                        if (responseObject.getString("Has_Rows").equals("1")) {
                            JSONArray jsonArray = new JSONObject(json).getJSONArray("RequestList");
                            if (jsonArray.length() > 0) {
                                // A new list is built only when rows exist, and shown once it is
                                // complete. Otherwise the empty list from onResume is shown, and
                                // this screen has no empty-state message.
                                List<DeliveryStageProductCount> rows = new ArrayList<>();
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                                    String productTitle = jsonObject.getString("Action_Name");
                                    // getInt accepts a JSON number or a numeric string; anything
                                    // else throws. Because stageCounts is assigned only after the
                                    // loop, a throw discards every row parsed so far.
                                    int count = jsonObject.getInt("product_count");
                                    int stageId = jsonObject.getInt("Delivery_Stage_ID");
                                    rows.add(new DeliveryStageProductCount(productTitle, count, stageId));
                                }
                                stageCounts = rows;
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                Log.d("Fragment_Request_Stage", "Error getting stage wise list : " + ex.getMessage());
            }
            Log.d("Fragment_Request_Stage", "Stage wise Response : " + response);
            return response;
        }

        @Override
        public void onPostExecute(Object o) {
            try {
                shimmerContainer.stopShimmerAnimation();
                shimmerContainer.setVisibility(View.GONE);
                // A new LinearLayoutManager is created on each completion, so repeated loads from
                // onResume rebuild the layout from the top.
                LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(manager);
                // A new adapter wraps the current stageCounts rather than updating the adapter
                // attached in onResume.
                recyclerView.setAdapter(new RVStageWiseProductListAdapter(getActivity(), stageCounts));
                LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
                recyclerView.setLayoutAnimation(controller);
                // Setting the data, followed by scheduleLayoutAnimation on the next line, makes
                // the fall-down animation play over the newly bound rows on the next layout pass.
                recyclerView.getAdapter().notifyDataSetChanged();
                recyclerView.scheduleLayoutAnimation();
            } catch (Exception ex) {
                Log.d("Fragment_Request_Stage", "Error getting stage wise list on Post : " + ex.getMessage());
            }
        }
    }
}
