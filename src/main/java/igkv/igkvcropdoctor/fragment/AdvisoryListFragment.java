/*
 * Shows a weather and advisory screen for one place, picked as zone, district and block, and
 * fetches every list with Volley POST requests to the CropDoctor2 web service. initView sets the
 * starting ids: fixed defaults for a guest, or the user's saved zone, district and block fetched
 * from the server. It then builds the zone row, whose setup starts a chained district request, and
 * the district setup in turn starts the block request. The weather tab lists weather factors,
 * while the advisory tab first asks the server for a flag that chooses between the plain advisory
 * list and the NIC-based list. The zone, district and block ids, the block's other code and the
 * tv_date text are shared state that every list request reads, and the adapters call back into
 * onClickTab and onClickSelectedItem to change that state and refetch.
 */
package igkv.igkvcropdoctor.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.facebook.shimmer.ShimmerFrameLayout;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.adapter.AdvisoryListAdapter;
import igkv.igkvcropdoctor.adapter.AdvisoryWeatherAdvisoryTabListAdapter;
import igkv.igkvcropdoctor.adapter.AdvisoryWeatherFactorListAdapter;
import igkv.igkvcropdoctor.adapter.AdvisoryZoneListAdapter;
import igkv.igkvcropdoctor.adapter.NICApiAdvisoryListAdapter;
import igkv.igkvcropdoctor.app.MyApplication;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.common.NetworkCheckActivity;
import igkv.igkvcropdoctor.db_config.config;
import igkv.igkvcropdoctor.model.AdvisoryModel;
import igkv.igkvcropdoctor.model.CommonSpinner;
import igkv.igkvcropdoctor.model.NICAdvisoryModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for two adapter types. The tab row reports through onClickTab, and
 * the zone, district and block rows all report through onClickSelectedItem, which tells them apart
 * by a type id of 1, 2 or 3.
 */
public class AdvisoryListFragment extends Fragment implements AdvisoryWeatherAdvisoryTabListAdapter.OnButtonClickListener, AdvisoryZoneListAdapter.OnButtonClickListener {
    private static final String TAG = "AdvisoryListFragment";
    /**
     * The advisory list recycler is the one content area for every result. The weather factor
     * list, the plain advisory list and the NIC advisory list each swap their own adapter into it.
     * The other four recyclers are the horizontal selector rows.
     */
    private RecyclerView recycler_advisory_list,
            recycler_weather_advisory_list, recycler_zone_list, recycler_district_list, recycler_block_list;
    private AppPreferences appPreferences;
    /**
     * Read once in initView. The value "1" picks the Hindi labels and any other value picks
     * English, and the same string is sent as language_id in every request.
     */
    private String language_Id;
    /**
     * Inflated once and kept, so a later onCreateView returns the same tree with its selections
     * and loaded lists instead of building and fetching again.
     */
    private View view;

    /**
     * Public and static, so it is shared by every instance of this fragment. initView sets it to
     * 0, and getAdvisoryAndWeatherList reads it to choose between the weather request and the
     * advisory flag request.
     */
    public static int tab_position = 0;

    /**
     * The current place. 0 means nothing is chosen. A guest starts at zone 1 and district 100, and
     * a logged-in user starts with the values returned by the user record request. Each list
     * request sends these as strings.
     */
    private int zoneId = 0, districtId = 0, blockId = 0;
    /**
     * Holds the three fixed zones with ids 1 to 3. Their labels follow the language, and only the
     * ids are compared against zoneId.
     */
    private List<CommonSpinner> zoneList;

    /**
     * Stays "0" until a block is picked or the saved block is matched, and is then taken from that
     * block's other id. A zone or district pick sets it back to "0". Only the NIC advisory request
     * sends it.
     */
    private String block_lg_code="0";

    /**
     * Static, so the last flag read from the server outlives this fragment instance. It starts
     * false, which means the plain advisory list is used until a successful flag response says
     * otherwise.
     */
    private static boolean IS_FROM_NIC_API_ADVISORY=false;
    /**
     * Builds the view only on the first call. appPreferences is made again on each call while an
     * activity is attached, and initView needs it to be non-null.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getActivity() != null)
            appPreferences = new AppPreferences(getActivity());
        // The null check is what stops initView, and so its network requests, from running again
        // when the fragment's view is recreated.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_advisory_list, container, false);
            initView();
        }
        return view;
    }

    /**
     * Sets up the labels and selector rows, then starts loading by one of two routes. A guest gets
     * fixed defaults and loads at once. A logged-in user loads only after the saved-location
     * request answers.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // Always starts on the first tab, which is weather. The tab adapter below is also given
        // this position as its selected tab.
        tab_position = 0;

        language_Id = appPreferences.getLanguageId();

        TextView tv_label = view.findViewById(R.id.tv_label);
        tv_label.setText(language_Id.equals("1") ? "कृषि सलाह" : "Advisory");

        recycler_weather_advisory_list = view.findViewById(R.id.recycler_weather_advisory_list);
        recycler_weather_advisory_list.setNestedScrollingEnabled(false);
        recycler_zone_list = view.findViewById(R.id.recycler_zone_list);
        recycler_zone_list.setNestedScrollingEnabled(false);
        recycler_district_list = view.findViewById(R.id.recycler_district_list);
        recycler_district_list.setNestedScrollingEnabled(false);
        recycler_block_list = view.findViewById(R.id.recycler_block_list);
        recycler_block_list.setNestedScrollingEnabled(false);

        // The two tabs carry ids 1 and 2, but onClickTab acts on the adapter position, where 0 is
        // weather and 1 is advisory.
        List<CommonSpinner> weatherAdvisoryListtype = new ArrayList<>();
        weatherAdvisoryListtype.add(new CommonSpinner(1, language_Id.equals("1") ? "मौसम" : "Weather"));
        weatherAdvisoryListtype.add(new CommonSpinner(2, language_Id.equals("1") ? "कृषि सलाह" : "Advisory"));
        setWeatherAdvisoryListAdapter(weatherAdvisoryListtype, tab_position);

        recycler_advisory_list = view.findViewById(R.id.recycler_advisory_list);
        recycler_advisory_list.setNestedScrollingEnabled(false);

        // A guest has no saved place, so the zone list is built here with zone 1 and district 100
        // preselected and no block, and the weather list is requested straight away.
        if (!appPreferences.isLoggedIn()) {
            String chhattisgarhPlain, bastarPlateau, northernHillRegion;
            if (language_Id.equals("1")) {
                chhattisgarhPlain = "\u091b\u0924\u094d\u0924\u0940\u0938\u0917\u095d \u0915\u0947 \u092e\u0948\u0926\u093e\u0928";
                bastarPlateau = "बस्तर के पठार";
                northernHillRegion = "\u091b\u0924\u094d\u0924\u0940\u0938\u0917\u095d \u0915\u0947 \u0909\u0924\u094d\u0924\u0930\u0940 \u092a\u0939\u093e\u095c\u0940 \u0915\u094d\u0937\u0947\u0924\u094d\u0930";
            } else {
                chhattisgarhPlain = "Chhattisgarh Plain";
                bastarPlateau = "Bastar Plateau";
                northernHillRegion = "Northern Hill Region of Chhattisgarh";
            }

            zoneList = new ArrayList<>();
            zoneList.add(new CommonSpinner(1, chhattisgarhPlain));
            zoneList.add(new CommonSpinner(2, bastarPlateau));
            zoneList.add(new CommonSpinner(3, northernHillRegion));
            zoneId = 1;
            districtId = 100;
            // Besides filling the zone row, this queues the district request for zoneId 1. Its
            // answer then queues the block request for districtId 100, so the selector rows fill
            // in one after another as the responses arrive.
            setZoneListAdapter(zoneList);
            setWeatherList();
        } else {
            // For a logged-in user, the zone row and weather list are built only inside the user
            // record response, once the saved ids are known. With no network nothing loads, and
            // only a toast is shown.
            if (NetworkCheckActivity.isNetworkAvailable(getActivity()))
                getGetUserCurrentRecordLikeZoneDistrictBlock(appPreferences.getUserId());
            else
                Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
        }

        // Asks the list and the scroll container to lay themselves out again after the recycler
        // setup above.
        recycler_advisory_list.requestLayout();
        view.findViewById(R.id.scrollable_view).requestLayout();

        // The picker only writes the chosen date into tv_date and does not refetch. The new date
        // is used by the next request that reads tv_date, such as a tab click or a zone, district
        // or block pick.
        view.findViewById(R.id.card_view_get_date).setOnClickListener(v -> {
            TextView tv_date = view.findViewById(R.id.tv_date);
            getDate(tv_date);
        });

        int drawableColor = getResources().getColor(R.color.orange_dark);
        int strokeColor = Color.parseColor("#8B0000");

        // Create a GradientDrawable to hold the drawable
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(10f); // Set the corner radius to make it a rounded box
        drawable.setStroke(4, strokeColor); // Set the border stroke with maroon color

        ((TextView) view.findViewById(R.id.tv_from_date)).setTextColor(drawableColor);
        ((TextView) view.findViewById(R.id.tv_to_date)).setTextColor(drawableColor);
        view.findViewById(R.id.layout_from_date).setBackground(drawable);
        view.findViewById(R.id.layout_to_date).setBackground(drawable);

        ((TextView) view.findViewById(R.id.lbl_from_date)).setText(language_Id.equals("1") ? "फ्रॉम डेट" : "From Date");
        ((TextView) view.findViewById(R.id.lbl_to_date)).setText(language_Id.equals("1") ? "टू डेट" : "To Date");

        ((TextView) view.findViewById(R.id.tv_lbl_zone)).setText(language_Id.equals("1") ? "\u091c\u093c\u094b\u0928" : "Zone");
        ((TextView) view.findViewById(R.id.tv_lbl_district)).setText(language_Id.equals("1") ? "\u091c\u093c\u093f\u0932\u093e" : "District");
        ((TextView) view.findViewById(R.id.tv_lbl_block)).setText(language_Id.equals("1") ? "ब्लाक" : "Block");
    }

    /**
     * Opens a date picker preset to today. On confirm it writes the date as day/month/year with no
     * zero padding. The picker gives the month from 0, so 1 is added; for example, day 5 with
     * month index 2 becomes "5/3/" followed by the year.
     */
    private void getDate(TextView tv_date) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                (datePicker, selectedYear, selectedMonth, selectedDay) ->
                        tv_date.setText(selectedDay + "/" + (selectedMonth + 1) + "/" + selectedYear),
                year, month, day);
        datePickerDialog.setTitle("Select Date");
        datePickerDialog.show();
    }


    /**
     * Reloads the content area for the current tab after a place change. Tab 0 fetches weather
     * factors after a network check. Any other value goes through the advisory flag request, which
     * chooses between the two advisory sources.
     */
    private void getAdvisoryAndWeatherList() {
        if (getActivity() != null) {
            if (tab_position == 0) {
                if (NetworkCheckActivity.isNetworkAvailable(getActivity())) {
                    getAdvisoryWeatherFactorList(language_Id, String.valueOf(districtId),
                            String.valueOf(zoneId), String.valueOf(blockId), ((TextView) view.findViewById(R.id.tv_date)).getText().toString());
                } else
                    Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
            } else {
                getAdvisoryFlag();
            }
        }
    }


    /**
     * Fetches the plain advisory list for the given place and date. While the request runs, the
     * shimmer is shown and the list, the no-record text and the date bar are hidden. The response
     * then fills the content recycler or shows the server's message.
     */
    private void getAdvisoryList(final String language_id, final String district_id, final String zone_id,
                                 final String block_id, final String current_date) {

        ShimmerFrameLayout container = view.findViewById(R.id.shimmer_view_container);
        container.setVisibility(View.VISIBLE);
        container.startShimmerAnimation();

        TextView tv_no_record = view.findViewById(R.id.tvNoRecord);
        tv_no_record.setVisibility(View.GONE);
        recycler_advisory_list.setVisibility(View.GONE);

        view.findViewById(R.id.layout_date).setVisibility(View.GONE);

        // The response must be a JSON object holding AdvisoryListResponse with string Message and
        // Success fields. Any missing key throws a JSONException, and the catch below handles it
        // by only clearing the shimmer.
        StringRequest request = new StringRequest(Request.Method.POST, config.BASE_URL + "DSSNew/webservices/CropDoctor2.asmx/getAdvisoryList",
                response -> {
                    Log.d(TAG, "getAdvisoryList: ");
                    if (response != null) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            JSONObject jsonObject = jsonObject1.getJSONObject("AdvisoryListResponse");

                            String message = jsonObject.getString("Message");
                            String success = jsonObject.getString("Success");

                            List<AdvisoryModel> advisory_model_list = new ArrayList<>();
                            // Only the string "1" counts as success. Any other value shows the
                            // server's Message as the no-record text and keeps the date bar
                            // hidden.
                            if (success.equals("1")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("AdvisoryList");
                                String from_date = "", to_date = "";
                                // Each row's from and to dates overwrite the previous ones, so the
                                // date bar shows the dates of the last row. An empty array leaves
                                // both as empty strings, and the date bar is still shown.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                    from_date = jsonObject2.getString("from_date");
                                    to_date = jsonObject2.getString("to_date");
                                    AdvisoryModel advisory_obj = new AdvisoryModel(jsonObject2.getInt("Advisory_main_id"), jsonObject2.getString("ID"),
                                            jsonObject2.getString("cname"), jsonObject2.getString("listtype"),
                                            jsonObject2.getString("location"), "", "");
                                    advisory_model_list.add(advisory_obj);
                                }
                                // The date bar is shown for any success, even when the array is
                                // empty.
                                view.findViewById(R.id.layout_date).setVisibility(View.VISIBLE);
                                ((TextView) view.findViewById(R.id.tv_from_date)).setText(from_date);
                                ((TextView) view.findViewById(R.id.tv_to_date)).setText(to_date);
                            } else {
                                tv_no_record.setText(message);
                                tv_no_record.setVisibility(View.VISIBLE);
                                view.findViewById(R.id.layout_date).setVisibility(View.GONE);
                            }


                            // Runs for success and failure alike. On failure the list is empty, so
                            // the recycler is made visible with no rows below the no-record
                            // message.
                            setAdvisoryListAdapter(advisory_model_list);

                            // The shimmer is cleared here after parsing, in the catch below and in
                            // the error listener.
                            container.stopShimmerAnimation();
                            container.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            System.out.println("    catch  JSONException   ");
                            container.stopShimmerAnimation();
                            container.setVisibility(View.GONE);
                        }
                    } else {
                        Log.e("JSON Data", "JSON data error!");
                    }
                }, error -> {
                    container.stopShimmerAnimation();
                    container.setVisibility(View.GONE);
                }) {

            @Override
            public Map<String, String> getParams() {
                // POST form parameters
                Map<String, String> params = new HashMap<>();
                params.put("language_id", language_id);
                params.put("zone_id", zone_id);
                params.put("district_id", district_id);
                params.put("block_id", block_id);
                params.put("current_date", current_date);
                return params;
            }
        };

        MyApplication.getInstance(getContext()).addToRequestQueue(request);
    }

    /**
     * Same flow as getAdvisoryList, but it calls the NIC-based endpoint, reads a
     * NICAdvisoryListResponse and also sends block_lg_code. That code stays "0" until a block is
     * picked or the saved block is matched.
     */
    private void getAdvisoryListFromDirectNICApi(final String language_id, final String district_id, final String zone_id,
                                 final String block_id, final String current_date, final String block_lg_code) {

        ShimmerFrameLayout container = view.findViewById(R.id.shimmer_view_container);
        container.setVisibility(View.VISIBLE);
        container.startShimmerAnimation();

        TextView tv_no_record = view.findViewById(R.id.tvNoRecord);
        tv_no_record.setVisibility(View.GONE);
        recycler_advisory_list.setVisibility(View.GONE);

        view.findViewById(R.id.layout_date).setVisibility(View.GONE);
        Log.d(TAG, "getAdvisoryListFromDirectNICApi: current_date "+current_date);
        Log.d(TAG, "getAdvisoryListFromDirectNICApi: block_lg_code "+block_lg_code);
        StringRequest request = new StringRequest(Request.Method.POST, config.BASE_URL + "DSSNew/webservices/CropDoctor2.asmx/getNICAdvisoryApiList",
                response -> {
                    Log.d(TAG, "getAdvisoryList: ");
                    if (response != null) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            Log.d(TAG, "getNICAdvisoryApiList: "+response);
                            JSONObject jsonObject = jsonObject1.getJSONObject("NICAdvisoryListResponse");

                            String message = jsonObject.getString("Message");
                            String success = jsonObject.getString("Success");

                            List<NICAdvisoryModel> advisory_model_list = new ArrayList<>();
                            if (success.equals("1")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("NICAdvisoryList");
                                // Unlike the other two content requests, the date range comes from
                                // the response object itself and not from the rows. Both keys must
                                // be present on success, or the catch clears the shimmer and shows
                                // nothing.
                                String from_date = jsonObject.getString("From_Date");
                                String to_date = jsonObject.getString("To_Date");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                    // Every one of these keys must be present in each row as a
                                    // value readable as a string. One missing key makes getString
                                    // throw, the whole parse is dropped, and no rows are shown.
                                    NICAdvisoryModel advisory_obj = new NICAdvisoryModel(
                                            jsonObject2.getString("custom_date"), jsonObject2.getString("cat_id"),
                                            jsonObject2.getString("category_name"), jsonObject2.getString("state_lg_code"),
                                            jsonObject2.getString("state_name"), jsonObject2.getString("district_lg_code"),
                                            jsonObject2.getString("district_name"), jsonObject2.getString("block_lg_code"),
                                            jsonObject2.getString("block_name"), jsonObject2.getString("lat"),
                                            jsonObject2.getString("log"), jsonObject2.getString("reg_lang_id"),
                                            jsonObject2.getString("reg_lang_name"), jsonObject2.getString("weather_summary_eng"),
                                            jsonObject2.getString("weather_summary_reg"), jsonObject2.getString("general_advisory_eng"),
                                            jsonObject2.getString("general_advisory_reg"), jsonObject2.getString("sms_eng"),
                                            jsonObject2.getString("sms_reg"), jsonObject2.getString("type_id"),
                                            jsonObject2.getString("crop_name"), jsonObject2.getString("advisory_eng"),
                                            jsonObject2.getString("advisory_reg")
                                            );
                                    advisory_model_list.add(advisory_obj);
                                }
                                view.findViewById(R.id.layout_date).setVisibility(View.VISIBLE);
                                ((TextView) view.findViewById(R.id.tv_from_date)).setText(from_date);
                                ((TextView) view.findViewById(R.id.tv_to_date)).setText(to_date);
                            } else {
                                tv_no_record.setText(message);
                                tv_no_record.setVisibility(View.VISIBLE);
                                view.findViewById(R.id.layout_date).setVisibility(View.GONE);
                            }

                            // Replaces whatever adapter the content recycler had, so weather
                            // factor or plain advisory rows from an earlier request are dropped.
                            setNICAdvisoryListAdapter(advisory_model_list);

                            container.stopShimmerAnimation();
                            container.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            System.out.println("    catch  JSONException   ");
                            container.stopShimmerAnimation();
                            container.setVisibility(View.GONE);
                        }
                    } else {
                        Log.e("JSON Data", "JSON data error!");
                    }
                }, error -> {
                    container.stopShimmerAnimation();
                    container.setVisibility(View.GONE);
                }) {

            @Override
            public Map<String, String> getParams() {
                // POST form parameters
                Map<String, String> params = new HashMap<>();
                params.put("language_id", language_id);
                params.put("zone_id", zone_id);
                params.put("district_id", district_id);
                params.put("block_id", block_id);
                params.put("current_date", current_date);
                params.put("block_lg_code", block_lg_code);
                return params;
            }
        };

        // This is the only request here with its own policy: a 20000 ms timeout per attempt, with
        // Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        MyApplication.getInstance(getContext()).addToRequestQueue(request);
    }

    /**
     * Each call makes a new layout manager and adapter, which replace the previous ones rather
     * than updating them. The notify call that follows only redraws the newly set adapter.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void setAdvisoryListAdapter(List<AdvisoryModel> advisory_model_list) {
        if (getActivity() != null) {
            recycler_advisory_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            recycler_advisory_list.setHasFixedSize(true);
            recycler_advisory_list.setVisibility(View.VISIBLE);
            RecyclerView.Adapter recycler_advisory_adapter = new AdvisoryListAdapter(getActivity(), advisory_model_list, appPreferences);
            recycler_advisory_list.setAdapter(recycler_advisory_adapter);
            recycler_advisory_adapter.notifyDataSetChanged();
        }
    }


    /**
     * Builds the horizontal weather and advisory tab row. The fragment is passed as the listener,
     * so taps come back to onClickTab, and tab_position marks which tab starts selected.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void setWeatherAdvisoryListAdapter(List<CommonSpinner> weatherAdvisoryListtype, int tab_position) {
        if (getActivity() != null) {
            recycler_weather_advisory_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            recycler_weather_advisory_list.setHasFixedSize(true);
            recycler_weather_advisory_list.setVisibility(View.VISIBLE);
            RecyclerView.Adapter recycler_weather_advisory_adapter = new AdvisoryWeatherAdvisoryTabListAdapter(getActivity(), weatherAdvisoryListtype, appPreferences,
                    this, tab_position);
            recycler_weather_advisory_list.setAdapter(recycler_weather_advisory_adapter);
            recycler_weather_advisory_adapter.notifyDataSetChanged();
        }
    }


    /**
     * Fetches the weather factors for the place and date and shows them as the content list. It
     * hides and shows the shimmer, no-record text and date bar the same way as the advisory
     * requests. This is the request both for the first tab and for the first load.
     */
    private void getAdvisoryWeatherFactorList(final String language_id, final String district_id, final String zone_id, final String block_id, final String current_date) {

        ShimmerFrameLayout container = view.findViewById(R.id.shimmer_view_container);
        container.setVisibility(View.VISIBLE);
        container.startShimmerAnimation();

        TextView tv_no_record = view.findViewById(R.id.tvNoRecord);
        tv_no_record.setVisibility(View.GONE);
        recycler_advisory_list.setVisibility(View.GONE);

        view.findViewById(R.id.layout_date).setVisibility(View.GONE);

        Log.d(TAG, "getAdvisoryList: current date " + current_date);

        StringRequest request = new StringRequest(Request.Method.POST, config.BASE_URL + "DSSNew/webservices/CropDoctor2.asmx/getAdvisoryWeatherFactorList",
                response -> {
                    Log.d(TAG, "getAdvisoryWeatherFactorList: ");
                    if (response != null) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            Log.d(TAG, "getAdvisoryWeatherFactorList: response 100 " + response);
                            JSONObject jsonObject = jsonObject1.getJSONObject("AdvisoryWeatherFactorListResponse");

                            String message = jsonObject.getString("Message");
                            String success = jsonObject.getString("Success");

                            List<CommonSpinner> advisoryWeatherFactorlist = new ArrayList<>();
                            if (success.equals("1")) {
                                String from_date = "", to_date = "";
                                // Each row gives a weather_factor_id, read as an int, and a name.
                                // As in getAdvisoryList, the displayed from and to dates are those
                                // of the last row.
                                JSONArray jsonArray = jsonObject.getJSONArray("AdvisoryWeatherFactorList");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                    from_date = jsonObject2.getString("from_date");
                                    to_date = jsonObject2.getString("to_date");
                                    CommonSpinner advisory_weather_factor_obj = new CommonSpinner(jsonObject2.getInt("weather_factor_id"),
                                            jsonObject2.getString("name"));
                                    advisoryWeatherFactorlist.add(advisory_weather_factor_obj);
                                }
                                view.findViewById(R.id.layout_date).setVisibility(View.VISIBLE);
                                ((TextView) view.findViewById(R.id.tv_from_date)).setText(from_date);
                                ((TextView) view.findViewById(R.id.tv_to_date)).setText(to_date);
                            } else {
                                tv_no_record.setText(message);
                                tv_no_record.setVisibility(View.VISIBLE);
                                view.findViewById(R.id.layout_date).setVisibility(View.GONE);
                            }

                            // Also runs when Success is not "1", which sets an empty weather
                            // factor list under the no-record message.
                            setAdvisoryWeatherListAdapter(advisoryWeatherFactorlist);

                            container.stopShimmerAnimation();
                            container.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            System.out.println("    catch  JSONException   ");
                            container.stopShimmerAnimation();
                            container.setVisibility(View.GONE);
                        }
                    } else {
                        Log.e("JSON Data", "JSON data error!");
                    }
                }, error -> {
                    container.stopShimmerAnimation();
                    container.setVisibility(View.GONE);
                }) {

            @Override
            public Map<String, String> getParams() {
                // POST form parameters
                Map<String, String> params = new HashMap<>();
                params.put("language_id", language_id);
                params.put("zone_id", zone_id);
                params.put("district_id", district_id);
                params.put("block_id", block_id);
                params.put("current_date", current_date);
                return params;
            }
        };

        MyApplication.getInstance(getContext()).addToRequestQueue(request);
    }


    /**
     * The weather factor adapter is given zoneId, districtId, blockId and the tv_date text as they
     * are when this runs, that is, when the response arrives. A later change of place or date
     * reaches it only when the list is built again.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void setAdvisoryWeatherListAdapter(List<CommonSpinner> weatherFactorlist) {
        if (getActivity() != null) {
            recycler_advisory_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            recycler_advisory_list.setHasFixedSize(true);
            recycler_advisory_list.setVisibility(View.VISIBLE);
            RecyclerView.Adapter recycler_advisory_adapter = new AdvisoryWeatherFactorListAdapter(getActivity(), weatherFactorlist, appPreferences,
                    zoneId, districtId, blockId, ((TextView) view.findViewById(R.id.tv_date)).getText().toString());
            recycler_advisory_list.setAdapter(recycler_advisory_adapter);
            recycler_advisory_adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the zone row and marks the entry whose id equals zoneId as selected. It then queues
     * the district request, which starts the zone, then district, then block chain.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void setZoneListAdapter(List<CommonSpinner> zoneList) {
        if (getActivity() != null) {
            recycler_zone_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            recycler_zone_list.setHasFixedSize(true);
            recycler_zone_list.setVisibility(View.VISIBLE);
            // Stays at -1 when no zone id equals zoneId, for example when the saved-location
            // request fails and zoneId is still 0, so the adapter gets -1 as the selected
            // position. If ids repeat, the last match wins.
            int select_position = -1;
            for (int i = 0; i < zoneList.size(); i++) {
                if (zoneList.get(i).getId() == zoneId) {
                    select_position = i;
                }
            }
            // Type 1 marks this row as zones, and onClickSelectedItem receives that value back to
            // know which id changed.
            RecyclerView.Adapter recycler_weather_advisory_adapter = new
                    AdvisoryZoneListAdapter(getActivity(), zoneList, appPreferences, select_position, 1,
                    this);
            recycler_zone_list.setAdapter(recycler_weather_advisory_adapter);
            recycler_weather_advisory_adapter.notifyDataSetChanged();

            // Sends the current zoneId. Its answer builds the district row, so the district row
            // always follows the zone set here.
            getDistrictList(language_Id, String.valueOf(zoneId));
        }
    }

    /**
     * Fetches the districts of one zone. Only a response with Success "1" replaces the district
     * row and goes on to the block request. A non-success answer, a parse error or a network error
     * leaves the old district and block rows as they were; errors are only logged.
     */
    private void getDistrictList(final String language_id,final String zone_id) {
        StringRequest request = new StringRequest(Request.Method.POST, config.BASE_URL + "DSSNew/webservices/CropDoctor2.asmx/getDistrictListZoneWise",
                response -> {
                    Log.d(TAG, "getDistrictListZoneWise: ");
                    if (response != null) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            Log.d(TAG, "getDistrictListZoneWise: response 100 " + response);
                            JSONObject jsonObject = jsonObject1.getJSONObject("DistrictListResponse");

                            String message = jsonObject.getString("Message");
                            String success = jsonObject.getString("Success");

                            List<CommonSpinner> advisoryDistrictList = new ArrayList<>();
                            if (success.equals("1")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("DistrictList");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                    CommonSpinner district_obj = new CommonSpinner(jsonObject2.getInt("district_id"),
                                            jsonObject2.getString("name"));
                                    advisoryDistrictList.add(district_obj);
                                }
                                // Both the row and the next step in the chain happen only on
                                // success, so a zone without districts never asks for blocks.
                                setDistrictListAdapter(advisoryDistrictList);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            System.out.println("    catch  JSONException   ");
                        }
                    } else {
                        Log.e("JSON Data", "JSON data error!");
                    }
                }, error -> Log.e(TAG, "getDistrictListZoneWise: " + error)) {

            @Override
            public Map<String, String> getParams() {
                // POST form parameters
                Map<String, String> params = new HashMap<>();
                params.put("language_id", language_id);
                params.put("zone_id", zone_id);
                return params;
            }
        };

        MyApplication.getInstance(getContext()).addToRequestQueue(request);
    }

    /**
     * Fetches the blocks of one district. The pattern matches getDistrictList: only Success "1"
     * replaces the block row, and any other answer or error leaves the old row in place.
     */
    private void getBlockList(final String language_id, final String district_id) {

        StringRequest request = new StringRequest(Request.Method.POST, config.BASE_URL + "DSSNew/webservices/CropDoctor2.asmx/getBlockListDistrictWise",
                response -> {
                    Log.d(TAG, "getBlockListDistrictWise: ");
                    if (response != null) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            Log.d(TAG, "getBlockListDistrictWise: response 100 " + response);
                            JSONObject jsonObject = jsonObject1.getJSONObject("BlockListResponse");

                            String message = jsonObject.getString("Message");
                            String success = jsonObject.getString("Success");

                            List<CommonSpinner> advisoryBlockList = new ArrayList<>();
                            if (success.equals("1")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("BlockList");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                    // The three-argument form keeps each block's block_lg_code as
                                    // its other id. setBlockListAdapter and onClickSelectedItem
                                    // read it back from there into block_lg_code.
                                    CommonSpinner block_obj = new CommonSpinner(jsonObject2.getInt("block_id"),
                                            jsonObject2.getString("name"), jsonObject2.getString("block_lg_code"));
                                    advisoryBlockList.add(block_obj);
                                }
                                setBlockListAdapter(advisoryBlockList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            System.out.println("    catch  JSONException   ");
                        }
                    } else {
                        Log.e("JSON Data", "JSON data error!");
                    }
                }, error -> Log.e(TAG, "getBlockListDistrictWise: " + error)) {

            @Override
            public Map<String, String> getParams() {
                // POST form parameters
                Map<String, String> params = new HashMap<>();
                params.put("language_id", language_id);
                params.put("district_id", district_id);
                return params;
            }
        };

        MyApplication.getInstance(getContext()).addToRequestQueue(request);
    }


    ////// code for set district list on selected zone
    @SuppressLint("NotifyDataSetChanged")
    private void setDistrictListAdapter(List<CommonSpinner> advisoryDistrictList) {
        // Builds the district row as type 2. An entry is selected only if its id equals
        // districtId. After a zone pick districtId is already 0, so no district is selected then.
        if (getActivity() != null) {
            recycler_district_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            recycler_district_list.setHasFixedSize(true);
            recycler_district_list.setVisibility(View.VISIBLE);
            // Works the same way as the zone row: -1 when nothing matches, and the last match
            // wins.
            int select_position = -1;
            for (int i = 0; i < advisoryDistrictList.size(); i++) {
                if (advisoryDistrictList.get(i).getId() == districtId) {
                    select_position = i;
                }
            }
            RecyclerView.Adapter recycler_weather_advisory_adapter = new
                    AdvisoryZoneListAdapter(getActivity(), advisoryDistrictList, appPreferences, select_position, 2,
                    this);
            recycler_district_list.setAdapter(recycler_weather_advisory_adapter);
            recycler_weather_advisory_adapter.notifyDataSetChanged();

            // Sends districtId as it is now. After a zone pick that is 0, so the block request is
            // sent with district_id "0" and not with the id of any district in this row.
            getBlockList(language_Id, String.valueOf(districtId));
        }
    }

    /**
     * Builds the block row as type 3. When an entry matches blockId, its block_lg_code is copied
     * into the field that the NIC request sends, so a saved block gets its code without a tap.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void setBlockListAdapter(List<CommonSpinner> advisoryBlockList) {
        if (getActivity() != null) {
            recycler_block_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            recycler_block_list.setHasFixedSize(true);
            recycler_block_list.setVisibility(View.VISIBLE);
            int select_position = -1;
            for (int i = 0; i < advisoryBlockList.size(); i++) {
                if (advisoryBlockList.get(i).getId() == blockId) {
                    select_position = i;
                    // Only a matching block sets the code. With blockId 0, or no match, the code
                    // keeps its previous value, which a zone or district pick has already set to
                    // "0".
                    block_lg_code = advisoryBlockList.get(i).getOther_id();
                }
            }
            RecyclerView.Adapter recycler_weather_advisory_adapter = new
                    AdvisoryZoneListAdapter(getActivity(), advisoryBlockList, appPreferences, select_position, 3,
                    this);
            recycler_block_list.setAdapter(recycler_weather_advisory_adapter);
            recycler_weather_advisory_adapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the logged-in user's saved place, then builds the zone row and the weather list from
     * it. A blocking progress dialog covers the screen until the response is handled or the
     * request fails.
     */
    private void getGetUserCurrentRecordLikeZoneDistrictBlock(final String farmer_id) {
        // The dialog is shown before its message is set, so the message appears only after the
        // dialog is already on screen.
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.show();
        progressDialog.setMessage("Please wait...");
        StringRequest request = new StringRequest(Request.Method.POST, config.BASE_URL + "DSSNew/webservices/CropDoctor2.asmx/getGetUserCurrentRecordLikeZoneDistrictBlock",
                response -> {
                    Log.d(TAG, "getAdvisoryList: ");
                    if (response != null) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            Log.d(TAG, "getAdvisoryList: response 100 " + response);
                            JSONObject jsonObject = jsonObject1.getJSONObject("UserCurrentRecordResponse");

                            String message = jsonObject.getString("Message");
                            String success = jsonObject.getString("Success");

                            // Only the three ids are stored in fields. The other values are read
                            // into locals only, but each getString still throws if its key is
                            // missing, which goes to the catch and dismisses the dialog without
                            // building the zone row.
                            if (success.equals("1")) {
                                String state_id = jsonObject.getString("state_id");
                                String state_name = jsonObject.getString("state_name");
                                districtId = jsonObject.getInt("district_id");
                                String district_name = jsonObject.getString("district_name");
                                zoneId = jsonObject.getInt("zone_id");
                                String zone_name = jsonObject.getString("zone_name");
                                blockId = jsonObject.getInt("block_id");
                                String block_name = jsonObject.getString("block_name");
                            }

                            // Reached on success and on a non-"1" Success alike. In the second
                            // case the ids keep their previous values, 0 on a first load, so no
                            // zone is selected and the weather request is sent with zeros.
                            String chhattisgarhPlain, bastarPlateau, northernHillRegion;

                            if (language_Id.equals("1")) {
                                chhattisgarhPlain = "\u091b\u0924\u094d\u0924\u0940\u0938\u0917\u095d \u0915\u0947 \u092e\u0948\u0926\u093e\u0928";
                                bastarPlateau = "बस्तर के पठार";
                                northernHillRegion = "\u091b\u0924\u094d\u0924\u0940\u0938\u0917\u095d \u0915\u0947 \u0909\u0924\u094d\u0924\u0930\u0940 \u092a\u0939\u093e\u095c\u0940 \u0915\u094d\u0937\u0947\u0924\u094d\u0930";
                            } else {
                                chhattisgarhPlain = "Chhattisgarh Plain";
                                bastarPlateau = "Bastar Plateau";
                                northernHillRegion = "Northern Hill Region of Chhattisgarh";
                            }

                            zoneList = new ArrayList<>();
                            zoneList.add(new CommonSpinner(1, chhattisgarhPlain));
                            zoneList.add(new CommonSpinner(2, bastarPlateau));
                            zoneList.add(new CommonSpinner(3, northernHillRegion));
                            // Starts the district and block chain for the saved ids, then requests
                            // the weather factors. Both depend on the fields set just above.
                            setZoneListAdapter(zoneList);
                            setWeatherList();
                            // Dismissed only after both lists have been started. The catch and
                            // the error listener below dismiss it when the answer can't be read
                            // or the request itself fails.
                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            System.out.println("    catch  JSONException   ");
                            progressDialog.dismiss();
                        }
                    } else {
                        Log.e("JSON Data", "JSON data error!");
                    }
                }, error -> progressDialog.dismiss()) {

            @Override
            public Map<String, String> getParams() {
                // POST form parameters
                Map<String, String> params = new HashMap<>();
                params.put("farmer_id", farmer_id);
                return params;
            }
        };

        MyApplication.getInstance(getContext()).addToRequestQueue(request);


    }


    /**
     * Clears the content area and requests the weather factors for the current place and the
     * tv_date text. Used for the first load and for a click on the weather tab.
     */
    private void setWeatherList() {
        view.findViewById(R.id.tvNoRecord).setVisibility(View.GONE);
        recycler_advisory_list.setVisibility(View.GONE);

        if (getActivity() != null) {
            if (NetworkCheckActivity.isNetworkAvailable(getActivity())) {
                getAdvisoryWeatherFactorList(language_Id, String.valueOf(districtId),
                        String.valueOf(zoneId), String.valueOf(blockId), ((TextView) view.findViewById(R.id.tv_date)).getText().toString());
            } else
                Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the server which advisory source to use, then loads that list. This request sends no
     * form parameters. A network or parse error is only logged, and no advisory list is loaded.
     */
    private void getAdvisoryFlag() {
        StringRequest request = new StringRequest(Request.Method.POST, config.BASE_URL + "DSSNew/webservices/CropDoctor2.asmx/getAdvisoryFlag",
                response -> {
                    if (response != null) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            Log.d(TAG, "getAdvisoryFlag: getAdvisoryFlag " + response);
                            JSONObject advisoryFlagResponse = jsonObject1.getJSONObject("getAdvisoryFlag");

                            String message = advisoryFlagResponse.getString("Message");
                            String success = advisoryFlagResponse.getString("Success");

                            // A non-"1" Success keeps the stored static flag, so the source chosen
                            // last time, or the plain list if none has been chosen yet, is used
                            // again. getBoolean throws if the key is missing.
                            if(success.equals("1")){
                                IS_FROM_NIC_API_ADVISORY=advisoryFlagResponse.getBoolean("IS_ADVISORY_GET_FROM_NIC_API");
                            }
                            if(!IS_FROM_NIC_API_ADVISORY)
                                setAdvisoryList();
                            else
                                setAdvisoryListFromDirectNICApi();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            System.out.println("    catch  JSONException   ");
                        }
                    } else {
                        Log.e("JSON Data", "JSON data error!");
                    }
                }, error -> Log.e(TAG, "getAdvisoryFlag: " + error));

        MyApplication.getInstance(getContext()).addToRequestQueue(request);
    }

    /**
     * Sends the plain advisory request with the current ids and tv_date text. Nothing is sent when
     * the fragment is detached or there is no network; the latter shows a toast.
     */
    private void setAdvisoryList() {
        if (getActivity() != null) {
            if (NetworkCheckActivity.isNetworkAvailable(getActivity())) {
                getAdvisoryList(language_Id, String.valueOf(districtId),
                        String.valueOf(zoneId), String.valueOf(blockId), ((TextView) view.findViewById(R.id.tv_date)).getText().toString());
            } else
                Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Like setAdvisoryList, but it also sends block_lg_code, which is "0" unless a block has been
     * picked or matched. It has no attached-activity check before the network check.
     */
    private void setAdvisoryListFromDirectNICApi() {
            if (NetworkCheckActivity.isNetworkAvailable(getActivity())) {
                getAdvisoryListFromDirectNICApi(language_Id, String.valueOf(districtId),
                        String.valueOf(zoneId), String.valueOf(blockId),
                        ((TextView) view.findViewById(R.id.tv_date)).getText().toString(), block_lg_code);
            } else
                Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
    }

    /**
     * Puts the NIC rows into the same content recycler as the other lists, with a fresh layout
     * manager and adapter each time.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void setNICAdvisoryListAdapter(List<NICAdvisoryModel> advisory_model_list) {
        if (getActivity() != null) {
            recycler_advisory_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            recycler_advisory_list.setHasFixedSize(true);
            recycler_advisory_list.setVisibility(View.VISIBLE);
            RecyclerView.Adapter recycler_advisory_adapter = new NICApiAdvisoryListAdapter(getActivity(), advisory_model_list, appPreferences);
            recycler_advisory_list.setAdapter(recycler_advisory_adapter);
            recycler_advisory_adapter.notifyDataSetChanged();
        }
    }
    /**
     * Adapter position 0 loads the weather factors. Position 1 checks the network and then asks
     * for the advisory flag. Any other position does nothing.
     */
    @Override
    public void onClickTab(CommonSpinner obj, int position) {
        if (position == 0) {
            setWeatherList();
        } else if (position == 1) {
            if (NetworkCheckActivity.isNetworkAvailable(getActivity())) {
                getAdvisoryFlag();
            } else
                Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles a pick in the zone (type 1), district (type 2) or block (type 3) row, clears
     * everything below the changed level, and reloads the content area.
     */
    @Override
    public void onClickSelectedItem(CommonSpinner obj, int position, int type_id) {
        if (type_id == 1) {
            // The district request is only queued here. Volley delivers its answer on the main
            // thread after this method returns, so by the time setDistrictListAdapter runs,
            // districtId and blockId are already 0.
            zoneId = obj.getId();
            getDistrictList(language_Id, String.valueOf(zoneId));
            districtId = 0;
            blockId = 0;
            block_lg_code = "0";
        } else if (type_id == 2) {
            // A district pick keeps the zone and clears only the block and its code. The block row
            // is rebuilt when this request answers.
            districtId = obj.getId();
            getBlockList(language_Id, String.valueOf(districtId));
            blockId = 0;
            block_lg_code = "0";
        } else if (type_id == 3) {
            // A block pick takes both the id and the block_lg_code held as the entry's other id,
            // so the NIC request uses the picked block.
            blockId = obj.getId();
            block_lg_code=obj.getOther_id();
        }
        // Refetches for every type id, including values other than 1 to 3 that change nothing.
        getAdvisoryAndWeatherList();

    }


    /**
     * Shows a dialog that cannot be dismissed by back or by tapping outside. It has a single
     * positive button with a Hindi label that only closes it.
     */
    private void showAlertDialog(String message, String title) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "ठीक है", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }
}
