/*
 * Fetches how many rent requests for the farmer's products sit in each delivery stage, from the
 * StageWiseRequestForProduct service, and shows one row per stage in a RecyclerView. onCreateView
 * reads the farmer id and starts a StageListTask, and onResume clears the list, attaches an empty
 * adapter and starts another. The task builds DeliveryStageProductCount entries holding the stage
 * name, its request count and its stage id. On the main thread it then hides the shimmer
 * placeholder and shows the rows with a fall-down layout animation, while onViewCreated sets a
 * Hindi or English title from the stored language.
 */
package igkv.customhiring.Fragments.Farmer;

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

import igkv.customhiring.Adapter.RVStageWiseProductListAdapter;
import igkv.customhiring.Model.DeliveryStageProductCount;
import igkv.customhiring.R;
import igkv.customhiring.Utils.AppPreferences;
import igkv.customhiring.Utils.Constants;
import igkv.customhiring.Utils.JSonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment_Request_For_Product_Stage extends Fragment {

    public RecyclerView recyclerView;
    public List<DeliveryStageProductCount> stages;
    public ShimmerFrameLayout shimmerView;
    public AppPreferences prefs;
    /**
     * Static, so every instance of this fragment shares one value; each onCreateView overwrites it
     * with the stored user id.
     */
    public static String farmerId = "";
    public String serviceUrl = Constants.WEB_SERVICE_URL;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ch_fragment_request_for_product_stage, container, false);

        setHasOptionsMenu(true);

        prefs = new AppPreferences(getActivity());
        farmerId = prefs.getUserid();

        shimmerView = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmer_view_container);

        // Starts empty so the first adapter, and any load that parses no stages, has a list to
        // show.
        stages = new ArrayList<>();
        recyclerView = rootView.findViewById(R.id.recyclerProducts);
        recyclerView.setHasFixedSize(true);
        // A first load starts here and onResume, which follows creation, starts another one.
        StageListTask productListTask = new StageListTask();
        productListTask.execute();

        recyclerView.setNestedScrollingEnabled(false);

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the placeholder animation while the fragment is not in the foreground; onResume
        // starts it again.
        shimmerView.stopShimmerAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        shimmerView.startShimmerAnimation();

        // Clears the previous counts and shows an empty adapter until the new task finishes.
        stages = new ArrayList<>();
        recyclerView.setAdapter(new RVStageWiseProductListAdapter(getActivity(), stages));
        Log.d("Fragment_Request_Stage", "onResume");
        StageListTask productListTask = new StageListTask();
        productListTask.execute();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Language "1" selects the Hindi title and any other value the English one; prefs is
        // already set because onCreateView runs first.
        if(prefs.getLanguage().equals("1")){
            getActivity().setTitle("सामग्री की मांग");
        }else{
            getActivity().setTitle("Product Request");
        }
    }

    public class StageListTask extends AsyncTask<String, Void, String> {
        public String response;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {
            JSonParser jSonParser = new JSonParser();
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            // Posts the farmer, the display language, R for rent entries and S under
            // For_Seller_Buyer_DP.
            nameValuePairs.add(new BasicNameValuePair("farmer_id", farmerId));
            nameValuePairs.add(new BasicNameValuePair("language_id", prefs.getLanguage()));
            nameValuePairs.add(new BasicNameValuePair("For_Sale_or_Rent", "R"));
            nameValuePairs.add(new BasicNameValuePair("For_Seller_Buyer_DP", "S"));

            response = jSonParser.makeServiceCall(serviceUrl + "/StageWiseRequestForProduct", JSonParser.POST, nameValuePairs);
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray requestDetails_Has_Rows = jsonObject.getJSONArray("RequestList_Has_Rows");

                if (requestDetails_Has_Rows.length() > 0) {
                    for (int j = 0; j < requestDetails_Has_Rows.length(); j++) {
                        JSONObject jsonObject1 = requestDetails_Has_Rows.getJSONObject(j);
                        // Each entry whose Has_Rows is "1" rebuilds stages from RequestList from
                        // scratch, so several such entries still give one copy of the stages.
                        if (jsonObject1.getString("Has_Rows").equals("1")) {
                            JSONArray requestDetails = jsonObject.getJSONArray("RequestList");
                            if (requestDetails.length() > 0) {
                                // stages is replaced only when RequestList has entries; otherwise
                                // the list set by onCreateView or onResume stays and is shown.
                                stages = new ArrayList<>();
                                for (int i = 0; i < requestDetails.length(); i++) {
                                    JSONObject jsonObject2 = requestDetails.getJSONObject(i);
                                    String title = jsonObject2.getString("Action_Name");
                                    // getInt accepts a number or a numeric string; anything else
                                    // throws and ends the loop, leaving the stages built so far.
                                    int requestCount = jsonObject2.getInt("product_count");
                                    int stageId = jsonObject2.getInt("Delivery_Stage_ID");
                                    stages.add(new DeliveryStageProductCount(title,requestCount, stageId));
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A parse failure is only logged; onPostExecute still runs and shows whatever
                // stages holds.
                Log.d("Fragment_Request_Stage", "Error getting stage wise list : " + e.getMessage());
            }

            Log.d("Fragment_Request_Stage", "Stage wise Response : " + response);
            return response;
        }

        @Override
        public void onPostExecute(String result) {
            try {
                shimmerView.stopShimmerAnimation();
                shimmerView.setVisibility(View.GONE);

                // The layout manager and adapter are rebuilt on every load, whether or not any
                // stages were parsed.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(new RVStageWiseProductListAdapter(getActivity(), stages));

                // The animation is attached before the data change and scheduled after it, so the
                // rows fall in on the next layout pass instead of appearing at once.
                final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
                recyclerView.setLayoutAnimation(controller);
                recyclerView.getAdapter().notifyDataSetChanged();
                recyclerView.scheduleLayoutAnimation();
            } catch (Exception e) {
                Log.d("Fragment_Request_Stage", "Error getting stage wise list on Post : " + e.getMessage());
            }
        }
    }
}
