/*
 * Fetches and lists the details of one crop variety as "name : value" lines. rootView is kept when
 * the view is re-created, so inflating and the network request happen only on the first
 * onCreateView of this instance. Later calls reuse the filled view and only reset the activity
 * title and the up button. The request carries the language id, variety id and crop id through
 * CalleVioDetailRequest. The progress dialog is cancelled at the end of the response handler and
 * is also handed to CancelDialogErrorListener for the error path.
 */
package igkv.igkvcropdoctor.fragment.crop_variety_related;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;

import app.callevio.CalleVioDetailRequest;
import app.callevio.CancelDialogErrorListener;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.activities.crop_variety_related.CalleVioDetailMainActivity;
import igkv.igkvcropdoctor.activities.crop_variety_related.model.CalleVio;
import igkv.igkvcropdoctor.activities.crop_variety_related.model.CalleVioDetail;
import igkv.igkvcropdoctor.app.MyApplication;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.common.NetworkCheckActivity;
import igkv.igkvcropdoctor.db_config.config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A variety's details (argument "calleVio_Obj"): each detail's name and value. */
public class CalleVioDetailFragment extends Fragment {
    /**
     * Kept after the first inflate; the null check in onCreateView uses it to skip rebuilding when
     * this fragment comes back from the back stack.
     */
    public View rootView;
    /**
     * Set from the arguments only on the first onCreateView, then read on every call to set the
     * title.
     */
    public CalleVio calleVio;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_callevio_list, container, false);
            // The arguments must hold a CalleVio under "calleVio_Obj"; its ids go into the request
            // and its name into the title.
            calleVio = (CalleVio) getArguments().getSerializable("calleVio_Obj");
            final TextView noRecordText = rootView.findViewById(R.id.tvNoRecord);
            final ListView listView = rootView.findViewById(R.id.list_view);
            // When offline, only a toast is shown and no request is queued. rootView is still
            // kept, so a later onCreateView on this instance does not send the request again.
            if (NetworkCheckActivity.isNetworkAvailable(getContext())) {
                final ProgressDialog progress = new ProgressDialog(getContext());
                progress.show();
                progress.setMessage("Please wait..");
                String url = config.BASE_URL + "DSSNew/webservices/CropDoctor2.asmx/getCalleVioDetail";
                MyApplication.getInstance(getContext()).addToRequestQueue(new CalleVioDetailRequest(this, Request.Method.POST, url, response -> {
                    try {
                        JSONObject res = new JSONObject(response).getJSONObject("CalleVioDetailListResponse");
                        List<String> rows = new ArrayList<>();
                        // When Success is not "1", the server Message is shown and rows stays
                        // empty; the adapter below is still set, with no rows.
                        if (res.getString("Success").equals("1")) {
                            JSONArray list = res.getJSONArray("CalleVioDetailList");
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject d = list.getJSONObject(i);
                                // Each entry becomes a CalleVioDetail tied to this variety's id,
                                // and only its name and value are kept for display.
                                CalleVioDetail detail = new CalleVioDetail(calleVio.getVarietyId(), d.getInt("Crop_Variety_Detail_Id"),
                                        d.getString("Crop_Variety_Detail_Name"), d.getString("Crop_Variety_Detail_Value"));
                                rows.add(detail.getCalleVioDetailName() + " : " + detail.getCalleVioDetailValueName());
                            }
                        } else {
                            noRecordText.setText(res.getString("Message"));
                            noRecordText.setVisibility(View.VISIBLE);
                        }
                        // Set on both branches, so the list is replaced each time a parsed
                        // response arrives.
                        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
                    } catch (JSONException e) {
                        // On malformed JSON the list is not updated and only a stack trace is
                        // logged; the dialog is still cancelled below.
                        e.printStackTrace();
                    }
                    // Placed after the try, so the dialog closes on success, on a reply whose
                    // Success is not "1", and on a JSON error alike.
                    progress.cancel();
                }, new CancelDialogErrorListener(progress), new AppPreferences(getContext()).getLanguageId(),
                        String.valueOf(calleVio.getVarietyId()), String.valueOf(calleVio.getCropId())));
            } else {
                Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
            }
        }
        ((TextView) getActivity().findViewById(R.id.tv_title)).setText(calleVio.getCalleVioName());
        ((CalleVioDetailMainActivity) getActivity()).showUpButton();
        return rootView;
    }
}
