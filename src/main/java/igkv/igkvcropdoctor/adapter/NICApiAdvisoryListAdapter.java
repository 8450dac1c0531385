/*
 * Lists one expandable row per NICAdvisoryModel, titled with its crop name. Tapping a row toggles
 * it, and each time it opens, a Volley POST sends the language, the row's type id and its block
 * code to the getNICAdvisoryApiList service. The reply is parsed into advisory headings in the
 * current language and shown in a nested AdvisoryDetailListAdapter inside the row. Because holders
 * are recycled, each request remembers the adapter position it was sent for and ignores replies
 * that arrive after the holder has moved to another row. onBindViewHolder also collapses the row
 * and hides the spinner on every bind.
 */
package igkv.igkvcropdoctor.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.app.MyApplication;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.db_config.config;
import igkv.igkvcropdoctor.model.CommonSpinner;
import igkv.igkvcropdoctor.model.NICAdvisoryModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NICApiAdvisoryListAdapter extends RecyclerView.Adapter {
    private static final String TAG = "MuseumLocationListAdapt";
    private final Context mContext;
    private final Activity activity;
    private final List<NICAdvisoryModel> list;

    private AppPreferences appPreferences;
    private int selectedPos = 0;
    private int pager_position = 0;

    public NICApiAdvisoryListAdapter(Context mContext, List<NICAdvisoryModel> list, AppPreferences appPreferences) {
        this.list = list;
        this.mContext = mContext;
        this.activity = (Activity) mContext;
        this.appPreferences = appPreferences;
    }

    /**
     * The progress bar is shown before the request and hidden again when the response comes or on
     * a network error. Both are dropped once the holder shows another row.
     */
    private void getAdvisoryDetailList(RecyclerView.ViewHolder holder, String language_id, String api_type, String crop_id, String block_code) {
        ((ItemHolder) holder).progressBar.setVisibility(View.VISIBLE);
        // The position at send time is kept so both callbacks can tell whether this holder still
        // shows the same row.
        int position = holder.getAdapterPosition();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                config.BASE_URL + "DSSNew/webservices/CropDoctor2.asmx/getNICAdvisoryApiList", response -> {
            Log.d(TAG, "getAdvisoryDetailList: ");
            // Example: a request sent for row 3 replies after scrolling has rebound the holder to
            // row 9. Since 9 differs from 3, the reply is dropped and row 9 never shows row 3's
            // advisories.
            if (holder.getAdapterPosition() != position) return;
            if (response != null) {
                try {
                    JSONObject obj = new JSONObject(response);

                    Log.d(TAG, "getAdvisoryDetailList: response 100 " + response);
                    JSONObject object = obj.getJSONObject("NICAdvisoryListResponse");
                    String message = object.getString("Message");
                    String success = object.getString("Success");
                    List<CommonSpinner> data = new ArrayList<>();
                    // Only Success "1" fills the list. Any other value shows the server's Message
                    // in tvNoRecord and passes an empty list on.
                    if (success.equals("1")) {
                        ((ItemHolder) holder).tvNoRecord.setVisibility(View.GONE);
                        JSONArray advisoryArray = object.getJSONArray("NICAdvisoryList");
                        for (int i = 0; i < advisoryArray.length(); i++) {
                            JSONObject advisorObject = advisoryArray.getJSONObject(i);
                            // Language id "1" reads the advisory_reg field, and any other id reads
                            // advisory_eng. A missing key throws JSONException and ends parsing in
                            // the catch below.
                            String advisory_head = advisorObject.getString(appPreferences.getLanguageId().equals("1") ? "advisory_reg" : "advisory_eng");
                            // Each heading is wrapped with id 0; only its text is used.
                            data.add(new CommonSpinner(0, advisory_head));
                        }
                    } else {
                        ((ItemHolder) holder).tvNoRecord.setText(message);
                        ((ItemHolder) holder).tvNoRecord.setVisibility(View.VISIBLE);
                    }
                    // Runs in both branches, so the nested list is always replaced, even by an
                    // empty one, instead of keeping headings from an earlier row or request.
                    setAdapter(holder, data);
                    ((ItemHolder) holder).progressBar.setVisibility(View.GONE);
                } catch (JSONException e) {
                    // On malformed JSON only the spinner is hidden; the nested list and the
                    // no-record text stay as they were.
                    e.printStackTrace();
                    System.out.println("    catch  JSONException   ");
                    ((ItemHolder) holder).progressBar.setVisibility(View.GONE);
                }
            } else {
                // A null response changes nothing on screen.
                Log.e("JSON Data", "JSON data error!");
            }
        }, error -> {
            // A network error hides the spinner only if the holder still shows the row that sent
            // the request.
            if (holder.getAdapterPosition() == position) ((ItemHolder) holder).progressBar.setVisibility(View.GONE);
        }) {

            @Override
            public Map<String, String> getParams() {
                // The fields are sent as form parameters: language id, the availability flag
                // (always "1" from the click handler), the model's type id as crop_id, and its
                // block code.
                Map<String, String> params = new HashMap<>();

                params.put("language_id", language_id);
                params.put("IS_AVAILABLE_CROP_ID", api_type);
                params.put("crop_id", crop_id);
                params.put("block_lg_code", block_code);
                return params;
            }
        };
        // Each attempt waits up to 20 seconds. It is retried the default number of times with the
        // default backoff multiplier before the error callback runs.
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        MyApplication.getInstance(mContext).addToRequestQueue(strReq);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void setAdapter(RecyclerView.ViewHolder holder, List<CommonSpinner> data) {
        ((ItemHolder) holder).recycler_advisory_detail_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((ItemHolder) holder).recycler_advisory_detail_list.setHasFixedSize(true);
        ((ItemHolder) holder).recycler_advisory_detail_list.setVisibility(View.VISIBLE);
        // A new nested adapter is built for every reply, which replaces whatever list the holder
        // showed before.
        AdvisoryDetailListAdapter advisoryDetailListAdapter = new AdvisoryDetailListAdapter(mContext, data, appPreferences);
        ((ItemHolder) holder).recycler_advisory_detail_list.setAdapter(advisoryDetailListAdapter);
        advisoryDetailListAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (list != null)
            return list.size();
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            // The record comes from the holder's current adapter position, and the click handler
            // below captures it for this bind.
            final NICAdvisoryModel model = list.get(holder.getAdapterPosition());
            ((ItemHolder) holder).title.setText(model.getCropName());
            // A recycled holder comes shut and without the spinner of the row it showed before.
            if (((ItemHolder) holder).expandable_Detail.isExpanded()) ((ItemHolder) holder).expandable_Detail.toggle();
            ((ItemHolder) holder).progressBar.setVisibility(View.GONE);

            DisplayMetrics displaymetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

            // Toggling first means isExpanded already reflects the new state. Collapsing sends
            // nothing, while every reopening fetches the advisories again.
            holder.itemView.setOnClickListener(view -> {
                ((ItemHolder) holder).expandable_Detail.toggle();
                if (((ItemHolder) holder).expandable_Detail.isExpanded()) {
                    getAdvisoryDetailList(holder, appPreferences.getLanguageId(), "1", String.valueOf(model.getTypeId()), String.valueOf(model.getBlockLgCode()));
                }
            });

            ((ItemHolder) holder).location.setVisibility(View.GONE);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_advisory_list_item, parent, false);
        return new ItemHolder(itemView);
    }

    /**
     * Holds the views of adapter_advisory_list_item. onBindViewHolder, getAdvisoryDetailList and
     * setAdapter all cast the holder to this type, which holds because onCreateViewHolder creates
     * no other type.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final RecyclerView recycler_advisory_detail_list;
        private final ExpandableLayout expandable_Detail;
        private final TextView tvNoRecord;
        private final TextView location;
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
