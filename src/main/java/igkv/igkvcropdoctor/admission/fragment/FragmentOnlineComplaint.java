/*
 * Lets a user file a crop complaint or look up earlier ones, with a radio group switching between
 * the two forms. Every server exchange runs in one of four inner AsyncTask classes. Each POSTs
 * form parameters to a web service, parses the JSON reply off the UI thread into fragment fields,
 * and binds those fields to views in onPostExecute. Loading is a chain: onCreateView starts the
 * problem-type fetch, whose onPostExecute installs the spinner listener, and each real selection
 * starts the sub-type fetch, whose listener records the chosen sub-type id. Saving sends whatever
 * ids are stored at that moment, and all tasks share the single progressDialog field.
 */
package igkv.igkvcropdoctor.admission.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import igkv.customhiring.Adapter.SpinnerSimpleAdapter;
import igkv.customhiring.Model.SpinnerModel;
import igkv.customhiring.Utils.CheckPermission;
import igkv.customhiring.Utils.JSonParser;
import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.admission.adapter.RVMyComplaintListAdapter;
import igkv.igkvcropdoctor.admission.model.Complaint;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.db_config.config;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentOnlineComplaint extends Fragment {

    public RadioGroup radioGroupActivity;
    public EditText mobileNoField, regNoField, productSearchField;
    public LinearLayout newComplaintLayout, complaintListLayout;
    public EditText problemField;
    public Spinner problemTypeSpinner, subProblemSpinner;
    public Button submitButton;
    public ImageView searchButton;

    /**
     * Spinner item lists; once a task fills one, index 0 is a placeholder with id "0", so spinner
     * positions map straight to list indices in the selection listeners.
     */
    public List<SpinnerModel> problemTypes, subProblemTypes;
    public List<Complaint> complaints;
    public RecyclerView complaintList;

    public TextView noRecordView;

    /**
     * Ids of the current spinner selections; 0 matches the placeholder id and is what gets sent if
     * nothing has been picked. Only the spinner listeners write them, and the sub-type fetch and
     * the save task read them.
     */
    public int problemTypeId = 0;
    public int subProblemTypeId = 0;

    /**
     * Search text captured by the search button click and read later by ComplaintListTask off the
     * UI thread.
     */
    public String mobileOrRegNo = "";

    public AppPreferences appPreferences;

    /**
     * Shared by all four tasks: each replaces it in onPreExecute and dismisses whatever it holds
     * in onPostExecute.
     */
    public ProgressDialog progressDialog;

    public CheckPermission permissionChecker;

    public FragmentOnlineComplaint() {
        // Required empty public constructor
    }


    /**
     * Inflates the layout, wires the view listeners, starts the problem-type fetch and asks for
     * camera permissions; the spinners have no adapters until that fetch finishes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the container adds the returned view itself.
        View root = inflater.inflate(R.layout.fragment_online_complaint, container, false);

        appPreferences = new AppPreferences(getActivity());

        Log.d("FragmentOnlineComplaint", "Initializing");

        // Start with empty lists so the task callbacks always have a list to bind, even when a
        // fetch rebuilds nothing.
        problemTypes = new ArrayList<>();
        subProblemTypes = new ArrayList<>();

        problemTypeSpinner = root.findViewById(R.id.spnrProblemType);
        subProblemSpinner = root.findViewById(R.id.spnrSubProblemType);

        newComplaintLayout = root.findViewById(R.id.linearNewComplaint);
        complaintListLayout = root.findViewById(R.id.linearComplaintList);

        complaintList = root.findViewById(R.id.recyclerComplaintList);
        noRecordView = root.findViewById(R.id.tvNoRecord);
        complaints = new ArrayList<>();

        radioGroupActivity = root.findViewById(R.id.radioGroupActivity);

        // Only the two known button ids switch visibility; any other checked id, including -1 when
        // the selection is cleared, leaves both layouts as they are.
        radioGroupActivity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rbNewComplaint:
                        newComplaintLayout.setVisibility(View.VISIBLE);
                        complaintListLayout.setVisibility(View.GONE);
                        break;
                    case R.id.rbExistingComplaint:
                        newComplaintLayout.setVisibility(View.GONE);
                        complaintListLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        submitButton = root.findViewById(R.id.btnSubmit);

        // A new task is created per click, because an AsyncTask instance can run only once; the
        // task reads the form fields itself in onPreExecute.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SaveComplaintTask().execute();
            }
        });

        mobileNoField = root.findViewById(R.id.etMobileNo);
        regNoField = root.findViewById(R.id.etRegNo);
        problemField = root.findViewById(R.id.etProblem);
        searchButton = root.findViewById(R.id.image_view_search_btn);
        productSearchField = root.findViewById(R.id.et_search_product);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty query only moves focus back to the search field, so the list service is
                // not called with a blank value; the text is not trimmed, so spaces still go
                // through.
                mobileOrRegNo = productSearchField.getText().toString();
                if (mobileOrRegNo.isEmpty())
                    productSearchField.requestFocus();
                else
                    new ComplaintListTask().execute();
            }
        });

        // First link of the loading chain; the problem-type spinner gets its adapter and listener
        // only in this task's onPostExecute.
        new ProblemTypeTask().execute();

        permissionChecker = new CheckPermission(getActivity());
        permissionChecker.getAllCameraPermissions();

        return root;
    }


    /**
     * Fetches the problem types for the stored farmer id and builds problemTypes with the
     * placeholder at index 0, for example placeholder then ("Pest", "5") at index 1.
     */
    public class ProblemTypeTask extends AsyncTask<String, String, String> {

        public String responseBody;

        @Override
        public String doInBackground(String... strings) {

            JSonParser jParser = new JSonParser();
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("USER_TYPE_ID", "1"));
            params.add(new BasicNameValuePair("Student_ID", appPreferences.getFarmerId()));

            String url = config.BASE_URL + "DSSNew/webservices/CropDoctor2.asmx//GetComplainProblemList";

            responseBody = jParser.makeServiceCall(url, JSonParser.POST, params);
            Log.d("FragmentOnlineComplaint", "doInBackground: problem type list : " + responseBody);

            // Any parse error, such as a missing key or a non-JSON reply, is only logged; the list
            // keeps whatever it held, so the spinner may end up empty or partly filled.
            try {
                JSONObject jsonObject = new JSONObject(responseBody);

                JSONArray hasRows = jsonObject.getJSONArray("ComplainProblemList_Has_Row");

                if (hasRows.length() > 0) {
                    // The list array is read only when the first has-row entry's Has_Rows is
                    // exactly "1"; otherwise problemTypes stays the empty list from onCreateView.
                    if (hasRows.getJSONObject(0).getString("Has_Rows").equals("1")) {
                        Log.d("FragmentOnlineComplaint", "problem type has row");

                        JSONArray jsonArray = jsonObject.getJSONArray("ComplainProblemList");
                        if (jsonArray.length() > 0) {

                            // Rebuilt here on the background thread and read in onPostExecute on
                            // the UI thread; AsyncTask orders the two, so no lock is used.
                            problemTypes = new ArrayList<>();
                            problemTypes.add(new SpinnerModel("Select Problem Type", "0"));

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jObj = jsonArray.getJSONObject(i);

                                String id = jObj.getString("Problem_Id");

                                String name = jObj.getString("Problem_Name");

                                problemTypes.add(new SpinnerModel(name, id));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("FragmentOnlineComplaint", "Error getting details : " + e.toString());
            }

            return responseBody;
        }

        @Override
        public void onPostExecute(String s) {
            // Binds both spinners; the sub-type spinner is reset to a placeholder-only list until
            // a problem type is chosen.
            progressDialog.dismiss();

            SpinnerSimpleAdapter problemTypesAdapter = new SpinnerSimpleAdapter(getActivity(),
                    R.layout.spinner_layout,
                    problemTypes);

            problemTypeSpinner.setAdapter(problemTypesAdapter);

            subProblemTypes = new ArrayList<>();
            subProblemTypes.add(new SpinnerModel("Select Problem Sub Type", "0"));

            SpinnerSimpleAdapter subProblemTypesAdapter = new SpinnerSimpleAdapter(getActivity(),
                    R.layout.spinner_layout,
                    subProblemTypes);

            subProblemSpinner.setAdapter(subProblemTypesAdapter);

            // Position 0 is skipped, so the placeholder, which the spinner selects first, never
            // starts a sub-type fetch. For example, picking index 1 with id "5" sets problemTypeId
            // to 5 and starts SubProblemTask for problem 5.
            problemTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    if (position > 0) {
                        problemTypeId = Integer.parseInt(problemTypes.get(position).getId());

                        new SubProblemTask().execute();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading\nPlease wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Fetches the sub types of the current problemTypeId and rebinds the sub-type spinner with
     * them.
     */
    public class SubProblemTask extends AsyncTask<String, String, String> {

        public String responseBody;

        @Override
        public String doInBackground(String... strings) {

            JSonParser jParser = new JSonParser();
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("PROBLEM_ID", problemTypeId + ""));

            String url = config.BASE_URL + "DSSNew/webservices/CropDoctor2.asmx//GetComplainSubProblemList";

            responseBody = jParser.makeServiceCall(url, JSonParser.POST, params);

            // Reset before parsing so a failed or empty reply leaves only the placeholder, and
            // entries from a previously chosen problem type do not remain.
            subProblemTypes = new ArrayList<>();
            subProblemTypes.add(new SpinnerModel("Select Problem Sub Type", "0"));
            try {
                JSONObject jsonObject = new JSONObject(responseBody);

                JSONArray hasRows = jsonObject.getJSONArray("ComplainSubProblemList_Has_Row");

                if (hasRows.length() > 0) {
                    if (hasRows.getJSONObject(0).getString("Has_Rows").equals("1")) {
                        Log.d("FragmentOnlineComplaint", "sub problem type has row");

                        JSONArray jsonArray = jsonObject.getJSONArray("ComplainSubProblemList");
                        if (jsonArray.length() > 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jObj = jsonArray.getJSONObject(i);

                                String id = jObj.getString("Sub_Problem_Id");

                                String name = jObj.getString("Sub_Problem_Name");

                                subProblemTypes.add(new SpinnerModel(name, id));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("FragmentOnlineComplaint", "Error getting details : " + e.toString());
            }

            return responseBody;
        }

        @Override
        public void onPostExecute(String s) {
            progressDialog.dismiss();

            SpinnerSimpleAdapter adapter = new SpinnerSimpleAdapter(getActivity(),
                    R.layout.spinner_layout,
                    subProblemTypes);

            subProblemSpinner.setAdapter(adapter);

            // Position 0 is skipped, so while the placeholder is shown, subProblemTypeId keeps its
            // previous value: 0 or an earlier choice.
            subProblemSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    if (position > 0)
                        subProblemTypeId = Integer.parseInt(subProblemTypes.get(position).getId());
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading\nPlease wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Looks up complaints for the number in mobileOrRegNo and shows them in the RecyclerView, or
     * shows the no-record view when none come back.
     */
    public class ComplaintListTask extends AsyncTask<String, String, String> {

        public String responseBody;

        @Override
        public String doInBackground(String... strings) {

            JSonParser jParser = new JSonParser();
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("mobile_or_regno", mobileOrRegNo));

            String url = config.BASE_URL + "DSSNew/webservices/CropDoctor2.asmx//GetMyComplainList";

            responseBody = jParser.makeServiceCall(url, JSonParser.POST, params);
            Log.d("FragmentOnlineComplaint", "Response : " + responseBody);

            // A fresh list per search, so results from an earlier query are dropped even when this
            // reply fails to parse.
            complaints = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(responseBody);

                JSONArray hasRows = jsonObject.getJSONArray("ComplainList_Has_Row");

                if (hasRows.length() > 0) {
                    if (hasRows.getJSONObject(0).getString("Has_Rows").equals("1")) {
                        Log.d("FragmentOnlineComplaint", "Complaint list has row");

                        JSONArray jsonArray = jsonObject.getJSONArray("ComplainList");
                        if (jsonArray.length() > 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jObj = jsonArray.getJSONObject(i);

                                String srNo = jObj.getString("complain_id");

                                String problem = jObj.getString("Problem_Name");

                                String description = jObj.getString("problem");

                                String category = jObj.getString("Sub_Problem_Name");

                                String date = jObj.getString("problem_date");

                                String resolve = jObj.getString("resolve_yn");

                                // Any resolve_yn other than "N" counts as resolved and needs a
                                // ResolveDate key; if that key is missing, the exception stops
                                // parsing, keeping only the complaints added before it.
                                if (resolve.equals("N")) {
                                    resolve = "Pending";
                                }
                                else {
                                    resolve = "Resolved on : " + jObj.getString("ResolveDate");
                                }

                                // Constructor argument order is id, sub-problem name, date, status
                                // text, problem name, description.
                                complaints.add(new Complaint(srNo, category, date, resolve, problem, description));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("FragmentOnlineComplaint", "Error getting status details : " + e.toString());
            }

            return responseBody;
        }

        @Override
        public void onPostExecute(String s) {
            progressDialog.dismiss();

            // The layout manager and adapter are rebuilt on every search, so the view shows
            // exactly the current complaints list.
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            complaintList.setLayoutManager(llm);

            RVMyComplaintListAdapter adapter = new RVMyComplaintListAdapter(getActivity(), complaints);
            complaintList.setAdapter(adapter);

            complaintList.setItemAnimator(new DefaultItemAnimator());
            complaintList.setNestedScrollingEnabled(false);

            // For example, three parsed complaints hide the no-record view; zero, from an empty or
            // failed reply, shows it.
            noRecordView.setVisibility(complaints.size() > 0 ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Getting your complaint list\nPlease wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Sends the new complaint (type, sub-type, mobile, registration number, problem) and shows the
     * server's answer; a registered complaint clears the problem field.
     */
    public class SaveComplaintTask extends AsyncTask<String, String, String> {

        public String responseBody;
        /**
         * Copied from the form in onPreExecute on the UI thread, so doInBackground never touches
         * the views.
         */
        public String mobileNo, regNo, problem;
        /**
         * Shown as it stands when the reply cannot be parsed; a parsed reply replaces it with the
         * server's Message.
         */
        public String message = "Could not save the complaint, please try again";
        /**
         * True only when the server returns Success "1"; it decides whether the problem field is
         * cleared.
         */
        public boolean saved;

        @Override
        public String doInBackground(String... strings) {

            JSonParser jParser = new JSonParser();
            List<NameValuePair> params = new ArrayList<>();
            // The ids are whatever the spinner listeners last stored, 0 for any spinner left on
            // its placeholder since the fragment was created.
            params.add(new BasicNameValuePair("PROBLEM_ID", problemTypeId + ""));
            params.add(new BasicNameValuePair("SUB_PROBLEM_ID", subProblemTypeId + ""));
            params.add(new BasicNameValuePair("mobile_no", mobileNo));
            params.add(new BasicNameValuePair("reg_no", regNo));
            params.add(new BasicNameValuePair("problem", problem));
            params.add(new BasicNameValuePair("Student_ID", appPreferences.getFarmerId()));

            String url = config.BASE_URL + "DSSNew/webservices/CropDoctor2.asmx//SaveComplain";

            responseBody = jParser.makeServiceCall(url, JSonParser.POST, params);
            Log.d("FragmentOnlineComplaint", "Save : " + responseBody);

            try {
                // Expects a SaveComplain array whose first object carries Success and Message; if
                // any piece is missing, the exception leaves saved false and message at its
                // default, though a Success of "1" read before a missing Message keeps saved true.
                JSONObject jObj = new JSONObject(responseBody).getJSONArray("SaveComplain").getJSONObject(0);
                saved = jObj.getString("Success").equals("1");
                message = jObj.getString("Message");
            } catch (Exception e) {
                Log.e("FragmentOnlineComplaint", "Error saving the complaint : " + e.toString());
            }

            return responseBody;
        }

        @Override
        public void onPostExecute(String s) {
            progressDialog.dismiss();
            // The toast appears for every outcome; the mobile and registration fields keep their
            // values after a save.
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            if (saved)
                problemField.setText("");
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            mobileNo = mobileNoField.getText().toString().trim();
            regNo = regNoField.getText().toString().trim();
            problem = problemField.getText().toString().trim();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Saving your complaint\nPlease wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
