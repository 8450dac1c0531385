/*
 * Shows the experts from the Crop Doctor web service. Outside the dashboard it also shows a
 * district filter and the farmer's booked appointments, and it books new appointments. Every call
 * goes through post, which sends form parameters to the service, unwraps one named object from the
 * JSON reply and hands it to a ResultListener. The selected district is kept in districtId, which
 * getExpertList reads, so a new spinner choice queries the experts again. A successful booking
 * runs getAppointmentList again so that the new appointment is listed.
 */
package igkv.igkvcropdoctor.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.adapter.AppointmentListAdapter;
import igkv.igkvcropdoctor.adapter.DistrictSpinnerListAdapter;
import igkv.igkvcropdoctor.adapter.ExpertListAdapter;
import igkv.igkvcropdoctor.app.MyApplication;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.common.DbContract;
import igkv.igkvcropdoctor.db_config.config;
import igkv.igkvcropdoctor.model.BookAppointmentViewModel;
import igkv.igkvcropdoctor.model.DB_District;
import igkv.igkvcropdoctor.model.Experts;

/**
 * The experts. On the dashboard pager (no arguments) compact expert cards open AskExpertActivity;
 * there (FROM_ACTIVITY = DbContract.ASK_EXPERT) a district filter, the experts with their
 * book-appointment button and the farmer's booked appointments are shown.
 */
public class AskExpertFragment extends Fragment implements ExpertListAdapter.OnButtonClickListener {
    /**
     * This is the argument key for the calling screen. A fragment created without an arguments
     * bundle is treated as the dashboard page.
     */
    public static final String FROM_ACTIVITY = "FROM_ACTIVITY";
    private static final String TAG = "AskExpertFragment";
    /**
     * Each method name passed to post is appended to this service root.
     */
    private static final String URL = config.BASE_URL + "DSSNew/webservices/CropDoctor2.asmx/";
    private AppPreferences appPreferences;
    /**
     * Holds either DbContract.DASHBOARD or the caller's FROM_ACTIVITY value. It decides which
     * sections onCreateView shows and is passed to ExpertListAdapter for its cards.
     */
    private int fromActivity;
    /**
     * The district id sent by getExpertList. Its starting value "0" matches the "All districts"
     * entry that getDistrictList puts first, so the first query covers every district.
     */
    private String districtId = "0";
    private RecyclerView recycler_expert_list, recycler_appointment_list;
    private TextView tvNoRecord;

    /**
     * Receives the inner object that post unwrapped. A JSONException thrown here is caught and
     * only logged by post, so a malformed reply leaves the views as they were.
     */
    private interface ResultListener {
        void onResult(JSONObject result) throws JSONException;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ask_expert, container, false);
        appPreferences = new AppPreferences(getActivity());
        // Without arguments the fragment is the dashboard page. Otherwise the caller's value is
        // used, and Bundle.getInt yields 0 if the key is missing.
        fromActivity = getArguments() == null ? DbContract.DASHBOARD : getArguments().getInt(FROM_ACTIVITY);
        tvNoRecord = view.findViewById(R.id.tvNoRecord);
        recycler_expert_list = view.findViewById(R.id.recycler_expert_list);
        recycler_expert_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler_appointment_list = view.findViewById(R.id.recycler_appointment_list);
        recycler_appointment_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        TextView tv_lbl_appointment = view.findViewById(R.id.tv_lbl_appointment);
        Spinner spinner_district = view.findViewById(R.id.spinner_district);
        // On the dashboard only the experts are shown: the filter and the appointment section are
        // hidden and their data is never requested.
        if (fromActivity == DbContract.DASHBOARD) {
            spinner_district.setVisibility(View.GONE);
            tv_lbl_appointment.setVisibility(View.GONE);
            recycler_appointment_list.setVisibility(View.GONE);
        } else {
            tv_lbl_appointment.setText(isHindi() ? "मेरे अपॉइंटमेंट" : "My appointments");
            getDistrictList(spinner_district);
            getAppointmentList();
        }
        // Runs in both modes. Outside the dashboard this call is issued before the district list
        // arrives, with districtId still "0".
        getExpertList();
        return view;
    }

    private boolean isHindi() {
        return appPreferences.getLanguageId().equals("1");
    }

    private void post(final String method, final Map<String, String> params, final String responseKey, final ResultListener listener) {
        StringRequest request = new StringRequest(Request.Method.POST, URL + method, response -> {
            // A reply that arrives after the fragment has left its activity is dropped, because
            // the listeners use views and getActivity.
            if (!isAdded()) {
                return;
            }
            try {
                // For example, with responseKey "ExpertListResponse" a reply
                // {"ExpertListResponse":{...}} passes the inner object to the listener. If the key
                // is missing, the exception is only logged.
                listener.onResult(new JSONObject(response).getJSONObject(responseKey));
            } catch (JSONException e) {
                Log.e(TAG, method, e);
            }
        }, error -> Log.e(TAG, method + ": " + error)) {
            @Override
            protected Map<String, String> getParams() {
                // The caller's map becomes the form body as it is.
                return params;
            }
        };
        MyApplication.getInstance(getActivity()).addToRequestQueue(request);
    }

    private void getDistrictList(final Spinner spinner) {
        Map<String, String> params = new HashMap<>();
        params.put("language_id", appPreferences.getLanguageId());
        post("getDistrictList", params, "DistrictListResponse", result -> {
            final List<DB_District> districts = new ArrayList<>();
            // Entry 0, with id 0, is added even when the service reports failure, so "All
            // districts" can always be picked.
            districts.add(new DB_District(0, isHindi() ? "सभी जिले" : "All districts"));
            if (result.getString("Success").equals("1")) {
                JSONArray rows = result.getJSONArray("DistrictList");
                for (int i = 0; i < rows.length(); i++) {
                    districts.add(new DB_District(rows.getJSONObject(i).getInt("district_id"), rows.getJSONObject(i).getString("name")));
                }
            }
            spinner.setAdapter(new DistrictSpinnerListAdapter(getActivity(), districts));
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // When the spinner reports its first selection, position 0 gives "0", which
                    // equals the current districtId, so no second expert request is sent.
                    String selected = String.valueOf(districts.get(position).get_District_Id());
                    if (!selected.equals(districtId)) {
                        districtId = selected;
                        getExpertList();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        });
    }

    private void getExpertList() {
        Map<String, String> params = new HashMap<>();
        params.put("district_id", districtId);
        post("getExpertList", params, "ExpertListResponse", result -> {
            List<Experts> experts = new ArrayList<>();
            if (result.getString("Success").equals("1")) {
                JSONArray rows = result.getJSONArray("ExpertList");
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject o = rows.getJSONObject(i);
                    // Every row must carry all nine fields. A missing one throws, and the whole
                    // reply is dropped before any adapter is set.
                    experts.add(new Experts(o.getInt("Expert_Id"), o.getString("Expert_Name"), o.getString("Designation"),
                            o.getString("Speciality"), o.getString("Experience"), o.getString("Department"),
                            o.getString("Location"), o.getString("Language"), o.getString("Expert_Photo")));
                }
                tvNoRecord.setVisibility(View.GONE);
            } else {
                tvNoRecord.setText(result.getString("Message"));
                tvNoRecord.setVisibility(View.VISIBLE);
            }
            // Passing this lets the fragment receive the book-appointment clicks through
            // OnButtonClickListener.
            recycler_expert_list.setAdapter(new ExpertListAdapter(getActivity(), experts, this, fromActivity));
        });
    }

    private void getAppointmentList() {
        Map<String, String> params = new HashMap<>();
        // Appointments are selected by the stored user id, sent as farmer_id.
        params.put("farmer_id", appPreferences.getUserId());
        post("getBookedAppointmentList", params, "BookedAppointmentListResponse", result -> {
            List<BookAppointmentViewModel> appointments = new ArrayList<>();
            if (result.getString("Success").equals("1")) {
                JSONArray rows = result.getJSONArray("AppointmentList");
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject o = rows.getJSONObject(i);
                    appointments.add(new BookAppointmentViewModel(o.getString("Photo"), o.getString("Employee_Name"),
                            o.getString("Designation"), o.getString("Speciality"), o.getString("Created_Date"),
                            o.getString("Problem_Online")));
                }
            }
            // This is set even when the service reports failure, in which case the list is empty.
            recycler_appointment_list.setAdapter(new AppointmentListAdapter(getActivity(), appointments));
        });
    }

    @Override
    public void onClickBookAppointment(final Experts experts) {
        View view = View.inflate(getActivity(), R.layout.dialog_book_appointment, null);
        final EditText et_problem = view.findViewById(R.id.et_problem);
        et_problem.setHint(isHindi() ? "अपनी समस्या लिखें" : "Write your problem");
        // When the positive button is pressed, the problem text is trimmed and passed to
        // bookAppointment. Cancel only closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle(experts.getExpert_name())
                .setView(view)
                .setPositiveButton(isHindi() ? "अपॉइंटमेंट लें" : "Book appointment",
                        (dialog, which) -> bookAppointment(experts, et_problem.getText().toString().trim()))
                .setNegativeButton(isHindi() ? "रद्द करें" : "Cancel", null)
                .show();
    }

    private void bookAppointment(Experts experts, String problem) {
        // Text made only of spaces is empty after the trim, so nothing is sent and the farmer is
        // asked to write the problem.
        if (problem.isEmpty()) {
            Toast.makeText(getActivity(), isHindi() ? "कृपया अपनी समस्या लिखें" : "Please write your problem", Toast.LENGTH_LONG).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("farmer_id", appPreferences.getUserId());
        params.put("expert_id", String.valueOf(experts.getExpert_id()));
        params.put("problem_online", problem);
        post("bookAppointment", params, "BookAppointmentResponse", result -> {
            // The server's message is shown for success and failure alike. Only Success "1"
            // reloads the appointment list.
            Toast.makeText(getActivity(), result.getString("Message"), Toast.LENGTH_LONG).show();
            if (result.getString("Success").equals("1")) {
                getAppointmentList();
            }
        });
    }
}
