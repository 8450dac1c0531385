/*
 * Shows a list of weather factors, each row a trimmed title and an icon over a collapsible section
 * that holds a nested list of detail rows. Tapping a row toggles the section, and each expand
 * sends a POST with the factor id, the user's language and the zone, district, block and date
 * given to the constructor. The JSON reply becomes AdvisoryWeatherDetail items, which a new
 * AdvisoryWeatherDetailListAdapter shows in that row's nested RecyclerView. Replies are matched to
 * their row by the adapter position read when the request starts, so a recycled holder ignores
 * replies meant for the row it showed before.
 */
package igkv.igkvcropdoctor.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import igkv.igkvcropdoctor.model.AdvisoryWeatherDetail;
import igkv.igkvcropdoctor.model.CommonSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvisoryWeatherFactorListAdapter extends RecyclerView.Adapter {
    /**
     * Sent unchanged as the current_date parameter of every detail request; it is never parsed
     * here.
     */
    private final String current_date;
    private final List<CommonSpinner> list;
    private static final String TAG = "TAG";
    private final Context mContext;
    private final Activity activity;
    private final AppPreferences appPreferences;
    /**
     * Kept as numbers and turned into strings with String.valueOf on each expand, so a zone id of
     * 3 is sent as "3".
     */
    private final int zone_id, district_id, block_id;

    public AdvisoryWeatherFactorListAdapter(Context context, List<CommonSpinner> list, AppPreferences appPreferences, int zone_id, int district_id, int block_id, String current_date) {
        this.list = list;
        this.mContext = context;
        // The cast needs a Context that is an Activity, or construction fails with a
        // ClassCastException; the Activity supplies the window manager used in onBindViewHolder.
        this.activity = (Activity) mContext;
        this.appPreferences = appPreferences;
        this.zone_id = zone_id;
        this.district_id = district_id;
        this.block_id = block_id;
        this.current_date = current_date;
    }

    /**
     * Loads the detail rows for one weather factor into the nested list of the given row. The
     * request runs through the app-wide queue, and the callbacks write into parentHolder only
     * while it still shows the same row.
     */
    private void getAdvisoryWeatherFactorDetailList(RecyclerView.ViewHolder parentHolder, String weather_factor_id, String language_id, String zone_id, String district_id, String block_id, String current_date) {
        ((ItemHolder) parentHolder).progressBar.setVisibility(View.VISIBLE);
        // Read before the request is queued. If the holder is later rebound to another row, or
        // detached so that getAdapterPosition returns NO_POSITION (-1), the value no longer
        // matches and both listeners leave the views alone. For example, a request from row 2
        // answered after the holder moved to row 7 is dropped.
        int position = parentHolder.getAdapterPosition();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, config.BASE_URL + "DSSNew/webservices/CropDoctor2.asmx/getAdvisoryWeatherFactorDetailList",
                r -> {

                    Log.d(TAG, "getAdvisoryWeatherFactorList: ");
                    if (parentHolder.getAdapterPosition() != position) return;

                    if (r != null) {
                        try {

                            JSONObject jsonObject = new JSONObject(r);
                            Log.d(TAG, "getAdvisoryWeatherFactorList: response 100 " + r);

                            // The reply must hold an AdvisoryWeatherFactorDetailListResponse
                            // object with Message and Success fields; any missing key throws
                            // JSONException and lands in the catch below.
                            JSONObject mJsonObject = jsonObject.getJSONObject("AdvisoryWeatherFactorDetailListResponse");
                            String Message = mJsonObject.getString("Message");
                            String Success = mJsonObject.getString("Success");

                            ArrayList<AdvisoryWeatherDetail> advisoryDetailList = new ArrayList<>();
                            // Success is compared as a string, so only "1" reads the list; any
                            // other value, such as "0", shows the server's Message in tvNoRecord
                            // and leaves the list empty.
                            if (Success.equals("1")) {
                                ((ItemHolder) parentHolder).tvNoRecord.setVisibility(View.GONE);
                                JSONArray mJsonArray = mJsonObject.getJSONArray("AdvisoryWeatherFactorDetailList");
                                for (int i = 0; i < mJsonArray.length(); i++) {
                                    JSONObject mJsonObject0 = mJsonArray.getJSONObject(i);
                                    // Value and date are taken as strings in the order the server
                                    // lists them, and the first argument is always 0.
                                    AdvisoryWeatherDetail listModel = new AdvisoryWeatherDetail(0,
                                            mJsonObject0.getString("value"),
                                            mJsonObject0.getString("date")
                                    );
                                    advisoryDetailList.add(listModel);
                                }
                            } else {
                                ((ItemHolder) parentHolder).tvNoRecord.setText(Message);
                                ((ItemHolder) parentHolder).tvNoRecord.setVisibility(View.VISIBLE);
                            }

                            // Runs on both branches, so a failed lookup still replaces the nested
                            // adapter with an empty one instead of keeping the previous rows. A
                            // JSONException jumps past this call to the catch, which only hides
                            // the progress bar.
                            setAdapter(parentHolder, advisoryDetailList);
                            ((ItemHolder) parentHolder).progressBar.setVisibility(View.GONE);

                        } catch (JSONException ex) {
                            ex.printStackTrace();
                            System.out.println("    catch  JSONException   ");
                            ((ItemHolder) parentHolder).progressBar.setVisibility(View.GONE);
                        }
                    } else {
                        // A null reply is only logged; the progress bar, message and nested list
                        // keep their current state.
                        Log.e("JSON Data", "JSON data error!");
                    }
                },
                /*
                 *  This error listener will be invoked when the request fails.
                 * */
                error -> {
                    // On a network or server error only the spinner is hidden, and only while the
                    // holder still shows the same row; the message and nested list are not
                    // touched.
                    if (parentHolder.getAdapterPosition() == position) ((ItemHolder) parentHolder).progressBar.setVisibility(View.GONE);
                }) {
            /*
             *  Passing the request parameters
             * */
            @Override
            public Map<String, String> getParams() {
                // Volley calls this when it builds the request body and sends the six values as
                // form fields; all are already strings, ids included.
                HashMap<String, String> params = new HashMap<>();
                params.put("weather_factor_id", weather_factor_id);
                params.put("language_id", language_id);
                params.put("zone_id", zone_id);
                params.put("district_id", district_id);
                params.put("block_id", block_id);
                params.put("current_date", current_date);
                return params;
            }
        };
        // Queuing returns at once; the listeners above run later, when the reply or error arrives.
        MyApplication.getInstance(mContext).addToRequestQueue(stringRequest);

    }

    @SuppressLint("NotifyDataSetChanged")
    private void setAdapter(RecyclerView.ViewHolder itemHolder, List<AdvisoryWeatherDetail> detailArrayList) {
        ItemHolder holder = (ItemHolder) itemHolder;
        holder.recycler_advisory_detail_list.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        holder.recycler_advisory_detail_list.setHasFixedSize(true);
        holder.recycler_advisory_detail_list.setVisibility(View.VISIBLE);

        RecyclerView.Adapter mAdapter = new AdvisoryWeatherDetailListAdapter(mContext, detailArrayList, appPreferences);
        holder.recycler_advisory_detail_list.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView shows nothing rather than failing.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ItemHolder) {
            // The item is looked up by the holder's current adapter position, not the position
            // argument.
            CommonSpinner mCommonSpinner = list.get(viewHolder.getAdapterPosition());
            ItemHolder holder = (ItemHolder) viewHolder;

            // Leading and trailing spaces are trimmed; a null name is passed through, and TextView
            // shows null text as empty.
            holder.title.setText(mCommonSpinner.getName() != null ? mCommonSpinner.getName().trim() : mCommonSpinner.getName());
            // A recycled holder comes shut and without the spinner of the row it showed before.
            if (holder.expandable_Detail.isExpanded()) holder.expandable_Detail.toggle();
            holder.progressBar.setVisibility(View.GONE);

            DisplayMetrics outMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

            // The listener is set again on every bind and captures this row's CommonSpinner, so a
            // tap always asks for the factor the holder shows now. Collapsing sends nothing; each
            // expand sends a new request, even for a row loaded before.
            holder.itemView.setOnClickListener(view -> {
                holder.expandable_Detail.toggle();

                if (holder.expandable_Detail.isExpanded()) {
                    getAdvisoryWeatherFactorDetailList(viewHolder, String.valueOf(mCommonSpinner.getId()), appPreferences.getLanguageId(), String.valueOf(zone_id), String.valueOf(district_id), String.valueOf(block_id), current_date);
                }

            });

            holder.image_view.setImageResource(R.drawable.ic_star_24);
            // The icon is tinted white in night mode and gray900 otherwise, and its background is
            // replaced with an empty GradientDrawable.
            holder.image_view.setColorFilter(config.isNightMode(mContext) ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.gray900));
            holder.image_view.setBackground(new GradientDrawable());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_advisory_weather_list_item, parent, false);
        return new ItemHolder(view);
    }

    /**
     * Looks up each view of the row once per inflated layout; only the progress bar is public.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        private final TextView title, tvNoRecord;
        private final RecyclerView recycler_advisory_detail_list;
        private final ExpandableLayout expandable_Detail;
        public final ProgressBar progressBar;
        private final ImageView image_view;

        private ItemHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            expandable_Detail = v.findViewById(R.id.expandable_Detail);
            recycler_advisory_detail_list = v.findViewById(R.id.recycler_advisory_detail_list);

            tvNoRecord = v.findViewById(R.id.tvNoRecord);
            progressBar = v.findViewById(R.id.progressBar);
            image_view = v.findViewById(R.id.image_view);
        }
    }
}
