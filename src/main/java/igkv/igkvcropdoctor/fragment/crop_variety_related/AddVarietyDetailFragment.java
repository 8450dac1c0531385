/*
 * Builds a form screen with two spinners, one for crop varieties and one for variety details, plus
 * a text field for a detail value and a submit control. On the first onCreateView it inflates the
 * view and fills both spinners with a single placeholder entry. When the network is up, it also
 * queues two POST requests on the shared Volley queue, each with its own progress dialog handed to
 * its listeners. The selection listeners, the response listeners and the submit listener all
 * receive this fragment. The chosen ids are kept in two String fields reached through public
 * getters and setters, and later calls reuse the cached view and only reset the toolbar.
 */
package igkv.igkvcropdoctor.fragment.crop_variety_related;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputEditText;

import app.callevio.CancelDialogErrorListener;
import app.callevio.CancelDialogVarietyDetailErrorListener;
import app.callevio.CalleVioDetailListResponseListener;
import app.callevio.CalleVioDetailValueRequest;
import app.callevio.CalleVioListRequest;
import app.callevio.CalleVioListResponseListener;
import app.callevio.DetailSpinnerItemSelectedListener;
import app.callevio.SaveVarietyDetailClickListener;
import app.callevio.VarietySpinnerItemSelectedListener;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.activities.crop_variety_related.CalleVioDetailMainActivity;
import igkv.igkvcropdoctor.activities.crop_variety_related.adapter.CommonSpinnerAdapter;
import igkv.igkvcropdoctor.app.MyApplication;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.common.NetworkCheckActivity;
import igkv.igkvcropdoctor.db_config.config;
import igkv.igkvcropdoctor.model.CommonSpinner;

import java.util.ArrayList;
import java.util.List;

public class AddVarietyDetailFragment extends Fragment {
    /**
     * Cached across onCreateView calls. Once it is non-null, inflation, listener wiring and both
     * network requests are skipped, so each fragment instance sends its requests at most once.
     */
    public View rootView;
    /**
     * Replaced by loadVarietyDetails and loadCropVarieties with a fresh list holding only the
     * placeholder entry.
     */
    public List<CommonSpinner> varietyDetailItems;
    public List<CommonSpinner> varietyItems;
    public String languageId = "";
    public Spinner detailSpinner,varietySpinner;
    public TextInputEditText detailValueField;
    /**
     * Both are null until the matching setter runs; the getters return whatever was last set, with
     * no check.
     */
    public String variety_Detail_Value_Id,variety_Id;
    /**
     * Id of the placeholder row that opens each spinner's list.
     */
    public static final int DEFAULT_SELECTION_ID = 0;

    public AppPreferences preferences;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        preferences = new AppPreferences(getActivity());
        if (rootView==null) {
            rootView = inflater.inflate(R.layout.fragment_add_variety_detail, container, false);
            languageId = preferences.getLanguageId();
            detailSpinner=(Spinner)rootView.findViewById(R.id.spinner_variety_detail_value);
            varietySpinner=(Spinner)rootView.findViewById(R.id.spinner_crop_variety);
            detailValueField=rootView.findViewById(R.id.et_variety_detail_value);
            // The listeners are attached before the placeholder adapters are set, so they are in
            // place when each spinner reports its initial selection.
            detailSpinner.setOnItemSelectedListener(new DetailSpinnerItemSelectedListener(this));
            varietySpinner.setOnItemSelectedListener(new VarietySpinnerItemSelectedListener(this));
            // Must run after the findViewById calls above, because populateSpinner dereferences
            // the spinner fields.
            loadVarietyDetails();
            loadCropVarieties();
            if(NetworkCheckActivity.isNetworkAvailable(getContext()))
            {
                // The values from config.getUserName() and config.getUserPass() are passed into
                // the request next to languageId.
                String createdEmail = config.getUserName();
                String createdId = config.getUserPass();
                String url = config.BASE_URL + "DSSNew/webservices/CropDoctor2.asmx/getCalleVioDetailValueList";
                // Each request gets its own dialog, so two dialogs can be open while both requests
                // are in flight; each dialog is passed to both that request's response listener
                // and its error listener.
                final ProgressDialog progress = new ProgressDialog(getContext());
                progress.show();
                progress.setMessage("Please wait..");
                CalleVioDetailValueRequest detailValueRequest = new CalleVioDetailValueRequest(this, Request.Method.POST, url, new CalleVioDetailListResponseListener(this,progress), new CancelDialogVarietyDetailErrorListener(progress),languageId,createdEmail,createdId);
                MyApplication.getInstance(getContext()).addToRequestQueue(detailValueRequest);

                // The url variable is reused for the second request; the first request was already
                // built with the earlier string.
                url = config.BASE_URL + "DSSNew/webservices/CropDoctor2.asmx/getCalleVioList";
                final ProgressDialog listProgress = new ProgressDialog(getContext());
                listProgress.show();
                listProgress.setMessage("Please wait..");
                // The two string arguments after languageId are fixed values sent as given.
                CalleVioListRequest listRequest = new CalleVioListRequest(this, Request.Method.POST, url, new CalleVioListResponseListener(this,listProgress), new CancelDialogErrorListener(listProgress),languageId,"3","1");
                MyApplication.getInstance(getContext()).addToRequestQueue(listRequest);
            }else {
                Toast.makeText(getActivity(),"No internet connection",Toast.LENGTH_SHORT).show();
            }
            // Attached only on the first inflate; the cached view keeps this same listener
            // afterwards.
            rootView.findViewById(R.id.tv_submit).setOnClickListener(new SaveVarietyDetailClickListener(this));
        }
        // This runs on every call, outside the cache block, because the toolbar title belongs to
        // the activity and other fragments change it. The cast requires the host to be
        // CalleVioDetailMainActivity.
        TextView tv_title = getActivity().findViewById(R.id.tv_title);
        tv_title.setText("Add Variety Detail");
        ((CalleVioDetailMainActivity) getActivity()).showUpButton();
        return rootView;
    }

    /**
     * Replaces varietyItems with a new list holding only the placeholder, then rebinds the
     * spinner, dropping any items shown before.
     */
    public final void loadCropVarieties() {
        varietyItems = new ArrayList<>();
        varietyItems.add(new CommonSpinner(DEFAULT_SELECTION_ID,"--Select Crop Variety--"));
        populateSpinner(varietySpinner,varietyItems);
    }

    public final void loadVarietyDetails() {
        varietyDetailItems = new ArrayList<>();
        varietyDetailItems.add(new CommonSpinner(DEFAULT_SELECTION_ID,"--Select Variety Detail--"));
        populateSpinner(detailSpinner,varietyDetailItems);
    }

    /**
     * Creates a fresh CommonSpinnerAdapter over the given list on each call and replaces the
     * spinner's previous adapter; spinner must already be non-null.
     */
    public final void populateSpinner(Spinner spinner,List<CommonSpinner> list) {
        CommonSpinnerAdapter adapter = new CommonSpinnerAdapter(getContext(),list );
        spinner.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public String getVariety_Detail_Value_Id() {
        return variety_Detail_Value_Id;
    }

    public String getVariety_Id() {
        return variety_Id;
    }


    public void setVariety_Detail_Value_Id(String variety_Detail_Value_Id) {
        this.variety_Detail_Value_Id = variety_Detail_Value_Id;
    }

    public void setVariety_Id(String variety_Id) {
        this.variety_Id = variety_Id;
    }
}
