/*
 * Drives an expandable list of advisories in which each row, when opened, fetches its own detail
 * lines from a web service. Binding fills the title and the optional location and wires a click
 * that toggles the row. Opening the row calls getAdvisoryDetailList, which POSTs through the
 * shared Volley queue. The parsed reply goes to setAdapter, which installs a new
 * AdvisoryDetailListAdapter in the row's inner RecyclerView. The results belong to the view
 * holder, not to the data list, so each opening fetches them again.
 */
package igkv.igkvcropdoctor.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.app.MyApplication;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.db_config.config;
import igkv.igkvcropdoctor.model.AdvisoryModel;
import igkv.igkvcropdoctor.model.CommonSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvisoryListAdapter extends RecyclerView.Adapter {

    private final List<AdvisoryModel> list;
    private final Activity activity;
    private final Context mContext;
    private final AppPreferences appPreferences;
    private static final String TAG = "MuseumLocationListAdapt";
    private int selectedPos = 0;
    private int pager_position = 0;

    /**
     * The context must be an Activity, since the cast is made here and the activity is later used
     * for window metrics.
     */
    public AdvisoryListAdapter(Context mContext, List<AdvisoryModel> list, AppPreferences appPreferences) {
        this.list = list;
        this.mContext = mContext;
        this.activity = (Activity) mContext;
        this.appPreferences = appPreferences;
    }

    /**
     * Shows the row's progress bar, then POSTs the three ids as form fields. On Success "1" the
     * AdvisoryDetailList array becomes the nested list. Otherwise the server Message goes into
     * tvNoRecord and the nested list is set empty. Nothing is written once the holder shows
     * another row.
     */
    private void getAdvisoryDetailList(RecyclerView.ViewHolder holder, String language_id, String advisory_main_id, String advisory_category_cid) {
        ((ItemHolder) holder).progressBar.setVisibility(View.VISIBLE);
        // The row index is captured when the request starts so the callbacks can compare it later.
        // For example, tap row 3 and scroll until the holder is rebound to row 9. When the reply
        // comes, getAdapterPosition gives 9, not 3, and the callback returns.
        int position = holder.getAdapterPosition();

        // The endpoint is the configured base URL plus a fixed service path.
        String url = config.BASE_URL + "DSSNew/webservices/CropDoctor2.asmx/getAdvisoryDetailList";

        // Volley delivers both callbacks on the main thread, so they may write to the holder's
        // views directly.
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, url, response -> {
            Log.d(TAG, "getAdvisoryDetailList: ");
            if (holder.getAdapterPosition() != position) return;
            if (response != null) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    Log.d(TAG, "getAdvisoryDetailList: response 100 " + response);
                    // A missing key throws JSONException and jumps to the catch, which skips
                    // setAdapter and only hides the progress bar.
                    JSONObject jsonObject = jsonObj.getJSONObject("AdvisoryDetailListResponse");
                    // Both keys are required even when the call succeeds. Android's getString
                    // coerces a numeric Success of 1 to "1", so either form passes the check
                    // below.
                    String success = jsonObject.getString("Success");
                    String Message = jsonObject.getString("Message");

                    // The list is created before the branch so both outcomes reach setAdapter with
                    // the same variable. On failure it simply stays empty.
                    List<CommonSpinner> spinnerList = new ArrayList<>();
                    if (success.equals("1")) {
                        ((ItemHolder) holder).tvNoRecord.setVisibility(View.GONE);
                        JSONArray jsonArray = jsonObject.getJSONArray("AdvisoryDetailList");

                        // Each element needs an int advisory_detail_id and a description. One bad
                        // element throws, and the whole list is dropped without reaching
                        // setAdapter.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            spinnerList.add(new CommonSpinner(object.getInt("advisory_detail_id"), object.getString("description")));
                        }
                    } else {
                        ((ItemHolder) holder).tvNoRecord.setText(Message);
                        ((ItemHolder) holder).tvNoRecord.setVisibility(View.VISIBLE);
                    }

                    // Called only after parsing completes, so the nested list never shows a partly
                    // built result.
                    setAdapter(holder, spinnerList);

                    ((ItemHolder) holder).progressBar.setVisibility(View.GONE);

                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println("    catch  JSONException   ");
                    ((ItemHolder) holder).progressBar.setVisibility(View.GONE);
                }

            } else {
                // A null response is only logged, and the views are left as they are.
                Log.e("JSON Data", "JSON data error!");
            }
        }, error -> {
            // On a network or server error, only the spinner is hidden, and only if the holder
            // still shows the requesting row; no message reaches tvNoRecord.
            if (holder.getAdapterPosition() == position) ((ItemHolder) holder).progressBar.setVisibility(View.GONE);
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("language_id", language_id);
                params.put("advisory_category_cid", advisory_category_cid);
                params.put("advisory_main_id", advisory_main_id);
                return params;
            }
        };
        // The request goes on the application-wide queue held by MyApplication, so it can outlive
        // the bind that started it.
        MyApplication.getInstance(mContext).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Each call replaces the inner layout manager and adapter. A reopened row therefore shows only
     * the newest result, not one appended to the old.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void setAdapter(RecyclerView.ViewHolder holder,  List<CommonSpinner> spinnerList) {
        ((ItemHolder) holder).recycler_advisory_detail_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((ItemHolder) holder).recycler_advisory_detail_list.setHasFixedSize(true);
        ((ItemHolder) holder).recycler_advisory_detail_list.setVisibility(View.VISIBLE);

        RecyclerView.Adapter mAdapter = new AdvisoryDetailListAdapter(mContext, spinnerList, appPreferences);
        ((ItemHolder) holder).recycler_advisory_detail_list.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        return list != null ? list.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_advisory_list_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            // The row is read through getAdapterPosition rather than the position argument.
            final AdvisoryModel advisoryModel = list.get(holder.getAdapterPosition());

            ((ItemHolder) holder).title.setText(advisoryModel.getCname());
            // A recycled holder comes shut and without the spinner of the row it showed before.
            if (((ItemHolder) holder).expandable_Detail.isExpanded()) ((ItemHolder) holder).expandable_Detail.toggle();
            ((ItemHolder) holder).progressBar.setVisibility(View.GONE);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            ((ItemHolder) holder).itemView.setOnClickListener(v -> {

                ((ItemHolder) holder).expandable_Detail.toggle();

                // The check runs after toggle, so it reads the new state. The first tap opens the
                // row and fetches, the second closes it with no request, and the third fetches
                // again.
                if (((ItemHolder) holder).expandable_Detail.isExpanded()) {
                    // The advisory's id is sent as advisory_category_cid and its advisory_main_id
                    // as advisory_main_id. The language comes from preferences.
                    getAdvisoryDetailList(holder, appPreferences.getLanguageId(), String.valueOf(advisoryModel.getAdvisory_main_id()), String.valueOf(advisoryModel.getId()));
                }
            });

            // An empty location hides the view. getLocation must not be null, or equals throws.
            if (!advisoryModel.getLocation().equals("")) {
                ((ItemHolder) holder).location.setVisibility(View.VISIBLE);
                ((ItemHolder) holder).location.setText(advisoryModel.getLocation());

                // setTint needs API 21. Index 0 is the left compound drawable, which the layout
                // must supply or the call throws NullPointerException.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ((ItemHolder) holder).location.getCompoundDrawables()[0].setTint(config.isNightMode(mContext) ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.gray900));

                }
            } else {
                ((ItemHolder) holder).location.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the row's views. The expandable area holds the nested list, the no-record text and the
     * spinner that the fetch callbacks update.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {

        private final TextView title, location, tvNoRecord;
        private final RecyclerView recycler_advisory_detail_list;
        private final ExpandableLayout expandable_Detail;
        /**
         * The fetch callbacks show and hide this spinner.
         */
        public final ProgressBar progressBar;

        private ItemHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            recycler_advisory_detail_list = itemView.findViewById(R.id.recycler_advisory_detail_list);
            expandable_Detail = itemView.findViewById(R.id.expandable_Detail);
            tvNoRecord = itemView.findViewById(R.id.tvNoRecord);
            location = itemView.findViewById(R.id.location);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }
}
