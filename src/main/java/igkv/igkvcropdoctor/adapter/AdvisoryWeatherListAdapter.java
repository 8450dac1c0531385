/*
 * Lists advisories, each row a trimmed Cname over a collapsible section that, when opened, loads
 * the advisory's weather factors from the web service. The request carries the user's language and
 * the advisory_main_id, and its JSON reply becomes CommonSpinner items handed to a new
 * AdvisoryWeatherFactorListAdapter in the row's nested RecyclerView. That nested adapter loads its
 * own detail rows the same way, giving a three-level list. As in the factor adapter, a reply is
 * used only if its holder still sits at the adapter position it had when the request began.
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

public class AdvisoryWeatherListAdapter extends RecyclerView.Adapter {
    private final List<AdvisoryModel> list;
    private static final String TAG = "TAG";
    private final Context mContext;
    private final Activity activity;
    private final AppPreferences appPreferences;


    public AdvisoryWeatherListAdapter(Context context, List<AdvisoryModel> list, AppPreferences appPreferences) {
        this.list = list;
        this.mContext = context;
        // The context must be an Activity or the cast throws ClassCastException when the adapter
        // is built.
        this.activity = (Activity) mContext;
        this.appPreferences = appPreferences;

    }

    /**
     * Fetches the weather factors for one advisory_main_id in the user's language and passes them
     * to setAdapter. The request is asynchronous, and its result is dropped if the holder shows
     * another item when the response arrives.
     */
    private void getAdvisoryWeatherFactorList(RecyclerView.ViewHolder parentHolder, String language_id, String advisory_main_id) {
        ((ItemHolder) parentHolder).progressBar.setVisibility(View.VISIBLE);
        // Captured before queuing so the listeners can drop a reply once the holder shows another
        // row or is detached and reports NO_POSITION.
        int position = parentHolder.getAdapterPosition();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, config.BASE_URL + "DSSNew/webservices/CropDoctor2.asmx/getAdvisoryWeatherFactorList",
                r -> {
                    Log.d(TAG, "getAdvisoryWeatherFactorList: ");
                    if (parentHolder.getAdapterPosition() != position) return;
                    if (r != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(r);
                            Log.d(TAG, "getAdvisoryWeatherFactorList: response 100 " + r);
                            // Any missing key in the reply, including the
                            // AdvisoryWeatherFactorListResponse wrapper, throws JSONException and
                            // goes to the catch, which hides only the spinner.
                            JSONObject mJsonObject = jsonObject.getJSONObject("AdvisoryWeatherFactorListResponse");
                            String Message = mJsonObject.getString("Message");
                            String Success = mJsonObject.getString("Success");
                            ArrayList<CommonSpinner> commonSpinnerArrayList = new ArrayList<>();
                            // Only the string "1" counts as success; anything else shows Message
                            // in tvNoRecord and builds the nested adapter from an empty list.
                            if (Success.equals("1")) {
                                ((ItemHolder) parentHolder).tvNoRecord.setVisibility(View.GONE);
                                JSONArray mJsonArray = mJsonObject.getJSONArray("AdvisoryWeatherFactorList");
                                for (int i = 0; i < mJsonArray.length(); i++) {
                                    JSONObject mJsonObject0 = mJsonArray.getJSONObject(i);
                                    // getInt also accepts a numeric string such as "12", but a
                                    // value that is not a number throws and drops the whole list.
                                    CommonSpinner listModel = new CommonSpinner(mJsonObject0.getInt("weather_factor_id"), mJsonObject0.getString("name"));
                                    commonSpinnerArrayList.add(listModel);
                                }
                            } else {
                                ((ItemHolder) parentHolder).tvNoRecord.setText(Message);
                                ((ItemHolder) parentHolder).tvNoRecord.setVisibility(View.VISIBLE);
                            }
                            setAdapter(parentHolder, commonSpinnerArrayList, advisory_main_id);
                            ((ItemHolder) parentHolder).progressBar.setVisibility(View.GONE);

                        } catch (JSONException ex) {
                            ex.printStackTrace();
                            System.out.println("    catch  JSONException   ");
                            ((ItemHolder) parentHolder).progressBar.setVisibility(View.GONE);
                        }
                    } else {
                        // With a null reply nothing changes apart from the log entry.
                        Log.e("JSON Data", "JSON data error!");
                    }
                },
                /*
                 *  This error listener will be invoked when the request fails.
                 * */
                error -> {
                    // Errors only hide the spinner, and only for the row that started the request.
                    if (parentHolder.getAdapterPosition() == position) ((ItemHolder) parentHolder).progressBar.setVisibility(View.GONE);
                }) {
            /*
             *  Passing the request parameters
             * */
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                // Two form fields are sent: the language id read from preferences at tap time and
                // the advisory id as a decimal string.
                params.put("language_id", language_id);
                params.put("advisory_main_id", advisory_main_id);
                return params;
            }
        };
        // The call returns at once and the listeners above run when the reply or error arrives.
        MyApplication.getInstance(mContext).addToRequestQueue(stringRequest);

    }

    @SuppressLint("NotifyDataSetChanged")
    private void setAdapter(RecyclerView.ViewHolder itemHolder, List<CommonSpinner> commonSpinnerArrayList, String advisory_main_id) {
        ItemHolder holder = (ItemHolder) itemHolder;
        // A new layout manager and adapter on every call mean that reopening a row discards its
        // earlier factor rows.
        holder.recycler_advisory_detail_list.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        holder.recycler_advisory_detail_list.setHasFixedSize(true);
        holder.recycler_advisory_detail_list.setVisibility(View.VISIBLE);

        // The zone, district and block ids are all 0 and the date is empty, and the factor adapter
        // sends exactly these values, as "0" and "", with each detail request.
        RecyclerView.Adapter mAdapter = new AdvisoryWeatherFactorListAdapter(mContext, commonSpinnerArrayList, appPreferences, 0, 0, 0, "");
        holder.recycler_advisory_detail_list.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder parentHolder, int position) {
        if (parentHolder instanceof ItemHolder) {
            // The item comes from the holder's current adapter position rather than the position
            // argument.
            AdvisoryModel mAdvisoryModel = list.get(parentHolder.getAdapterPosition());
            ItemHolder holder = (ItemHolder) parentHolder;

            holder.title.setText(mAdvisoryModel.getCname() != null ? mAdvisoryModel.getCname().trim() : mAdvisoryModel.getCname());
            // A recycled holder comes shut and without the spinner of the row it showed before.
            if (holder.expandable_Detail.isExpanded()) holder.expandable_Detail.toggle();
            holder.progressBar.setVisibility(View.GONE);

            DisplayMetrics outMetrics = new DisplayMetrics();

            activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            // Rebinding replaces the listener, so it always uses the AdvisoryModel this holder
            // shows; only a tap that leaves the section expanded starts a request.
            holder.itemView.setOnClickListener(view -> {
                holder.expandable_Detail.toggle();

                if (holder.expandable_Detail.isExpanded()) {
                    Log.d(TAG, "onBindViewHolder:111 getAdvisory_main_id " + mAdvisoryModel.getAdvisory_main_id());
                    getAdvisoryWeatherFactorList(parentHolder, appPreferences.getLanguageId(), String.valueOf(mAdvisoryModel.getAdvisory_main_id()));
                }
            });

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same layout as AdvisoryWeatherFactorListAdapter, so both holders find the same
        // view ids; this holder does not look up image_view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_advisory_weather_list_item, parent, false);
        return new ItemHolder(view);
    }

    /**
     * Holds the row's views, found once per inflated layout.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        private final TextView title, tvNoRecord;
        private final RecyclerView recycler_advisory_detail_list;
        private final ExpandableLayout expandable_Detail;
        public final ProgressBar progressBar;

        private ItemHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            expandable_Detail = v.findViewById(R.id.expandable_Detail);
            recycler_advisory_detail_list = v.findViewById(R.id.recycler_advisory_detail_list);
            tvNoRecord = v.findViewById(R.id.tvNoRecord);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }
}
