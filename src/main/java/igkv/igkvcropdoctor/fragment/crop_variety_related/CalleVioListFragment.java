/*
 * Fetches the varieties of one crop from getCalleVioList and lists their names. Tapping a name
 * swaps in the detail screen for that variety and keeps this screen on the back stack. The
 * varieties field and the ListView stay in step by position: the response handler fills both from
 * the same JSON rows in the same order, and the click listener reads varieties at the tapped
 * position. rootView is kept, so the request runs only on the first onCreateView of this instance,
 * and returning from the detail screen reuses the filled list.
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

import app.callevio.CalleVioListRequest;
import app.callevio.CancelDialogErrorListener;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.activities.crop_variety_related.CalleVioDetailMainActivity;
import igkv.igkvcropdoctor.activities.crop_variety_related.model.CalleVio;
import igkv.igkvcropdoctor.app.MyApplication;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.common.NetworkCheckActivity;
import igkv.igkvcropdoctor.db_config.config;
import igkv.igkvcropdoctor.model.DB_CD__Crop;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The varieties of a crop (argument "crop_Obj"); a tap opens the variety's detail
 * (CalleVioDetailFragment, argument "calleVio_Obj").
 */
public class CalleVioListFragment extends Fragment {
    /**
     * Non-null after the first onCreateView, which then skips inflating and fetching.
     */
    public View rootView;
    /**
     * Shows the server's Message, and is made visible, when the reply's Success is not "1".
     */
    public TextView noRecordText;
    public DB_CD__Crop crop;
    /**
     * Parallel to the adapter's names: entry i is the variety shown at row i. It is final, so the
     * click listener and the response handler share one list.
     */
    public final List<CalleVio> varieties = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_callevio_list, container, false);
            noRecordText = rootView.findViewById(R.id.tvNoRecord);
            crop = (DB_CD__Crop) getArguments().getSerializable("crop_Obj");
            final ListView listView = rootView.findViewById(R.id.list_view);
            // position indexes varieties directly; this holds because the adapter's names and
            // varieties are built together in the same loop.
            listView.setOnItemClickListener((parent, view, position, id) -> {
                Fragment fragment = new CalleVioDetailFragment();
                Bundle args = new Bundle();
                args.putSerializable("calleVio_Obj", varieties.get(position));
                fragment.setArguments(args);
                // replace plus addToBackStack means Back pops to this fragment, whose kept
                // rootView is returned without a new request.
                getParentFragmentManager().beginTransaction().replace(R.id.frameContainer, fragment).addToBackStack(null).commit();
            });
            if (NetworkCheckActivity.isNetworkAvailable(getContext())) {
                final ProgressDialog progress = new ProgressDialog(getContext());
                progress.show();
                progress.setMessage("Please wait..");
                String url = config.BASE_URL + "DSSNew/webservices/CropDoctor2.asmx/getCalleVioList";
                // Extra constructor values, in order: the language id, then the crop group id,
                // then the crop id.
                MyApplication.getInstance(getContext()).addToRequestQueue(new CalleVioListRequest(this, Request.Method.POST, url, response -> {
                    try {
                        JSONObject res = new JSONObject(response).getJSONObject("CalleVioListResponse");
                        // Cleared before refilling, so a repeated response cannot leave old
                        // varieties whose positions no longer match the names.
                        varieties.clear();
                        List<String> names = new ArrayList<>();
                        if (res.getString("Success").equals("1")) {
                            JSONArray list = res.getJSONArray("CalleVioList");
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject v = list.getJSONObject(i);
                                // Each variety takes its crop id and group id from the crop
                                // argument, not from the response, and an empty string for the
                                // last field.
                                varieties.add(new CalleVio(v.getInt("Crop_Variety_ID"), crop.getCrop_id(), crop.getCrop_Group_id(),
                                        v.getString("Crop_Variety_Name"), ""));
                                names.add(v.getString("Crop_Variety_Name"));
                            }
                        } else {
                            noRecordText.setText(res.getString("Message"));
                            noRecordText.setVisibility(View.VISIBLE);
                        }
                        // The adapter is built from names; when Success is not "1" it is empty and
                        // noRecordText is shown instead.
                        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
                    } catch (JSONException e) {
                        // On a JSON error, varieties may be partly filled while no new adapter is
                        // set.
                        e.printStackTrace();
                    }
                    // Closes the dialog whether parsing succeeded or not.
                    progress.cancel();
                }, new CancelDialogErrorListener(progress), new AppPreferences(getContext()).getLanguageId(),
                        String.valueOf(crop.getCrop_Group_id()), String.valueOf(crop.getCrop_id())));
            } else {
                // When offline, only a toast is shown; rootView is kept, so this instance does not
                // fetch again.
                Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
            }
        }
        ((TextView) getActivity().findViewById(R.id.tv_title)).setText(crop.getCrop_Name());
        ((CalleVioDetailMainActivity) getActivity()).showUpButton();
        return rootView;
    }
}
