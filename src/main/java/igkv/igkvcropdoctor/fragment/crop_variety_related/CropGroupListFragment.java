/*
 * Shows crop groups from the server in a two-column grid. On the first onCreateView it inflates
 * the layout and, when the network is up, queues one POST request carrying the stored language id,
 * with a progress dialog given to its listeners; without a network it only shows a toast. The
 * response listener receives this fragment, and showCropGroups is the public method that binds a
 * list to the grid. Every call, whether the view is cached or not, sets the toolbar title, hides
 * the up button and rebuilds the label.
 */
package igkv.igkvcropdoctor.fragment.crop_variety_related;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;

import app.callevio.CancelDialogCropGroupErrorListener;
import app.callevio.CropGroupListRequest;
import app.callevio.CropGroupResponseListener;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.db_config.config;
import igkv.igkvcropdoctor.activities.crop_variety_related.CalleVioDetailMainActivity;
import igkv.igkvcropdoctor.activities.crop_variety_related.adapter.CropGroupListAdapter;
import igkv.igkvcropdoctor.app.MyApplication;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.common.NetworkCheckActivity;
import igkv.igkvcropdoctor.model.DB_CD__Crop_Group;

import java.util.List;

public class CropGroupListFragment extends Fragment {
    /**
     * Cached so that the request is queued only when this instance first creates its view.
     */
    public View rootView;
    public RecyclerView recyclerView;
    public TextView noRecordText;
    public AppPreferences preferences;
    public static final int DEFAULT_GROUP_ID = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        preferences = new AppPreferences(getContext());

        if (rootView==null){
            rootView = inflater.inflate(R.layout.fragment_crop_grop_list, container, false);
            recyclerView =  rootView.findViewById(R.id.recycler_crops_group_list);
            recyclerView.setNestedScrollingEnabled(false);
            noRecordText=(TextView)rootView.findViewById(R.id.tvNoRecord);

            if(NetworkCheckActivity.isNetworkAvailable(getContext()))
            {
                String languageId = preferences.getLanguageId();
                String url = config.BASE_URL + "DSSNew/webservices/CropDoctor2.asmx/getCropGroupList";
                // The no-record text is hidden before the request; nothing in this class shows it
                // again.
                noRecordText.setVisibility(View.GONE);
                final ProgressDialog progress = new ProgressDialog(getContext());
                progress.show();
                progress.setMessage("Please wait..");
                CropGroupListRequest groupListRequest = new CropGroupListRequest(this, Request.Method.POST, url, new CropGroupResponseListener(this,progress), new CancelDialogCropGroupErrorListener(progress),languageId);
                MyApplication.getInstance(getContext()).addToRequestQueue(groupListRequest);
            }else {
                Toast.makeText(getContext(),"No internet connection",Toast.LENGTH_SHORT).show();
            }
        }

        //set title to the toolbar
        TextView tv_title = getActivity().findViewById(R.id.tv_title);
        tv_title.setText("Crop Group");

        //hide up button
        ((CalleVioDetailMainActivity) getActivity()).hideUpButton();

        // The text is chosen on each call from the stored language id: "1" selects the first
        // literal and any other value gives the English text.
        TextView tv_lbl = rootView.findViewById(R.id.tv_lbl);
        String language=preferences.getLanguageId();
        tv_lbl.setText(language.equals("1")?"फसल समूह कि सूची":"Crop Group List");



        // A two-stop linear gradient running left to right, built fresh on each call because it
        // sits outside the cache block.
        GradientDrawable gd = new GradientDrawable();
        gd.setColors(new int[]{Color.parseColor("#FF6200EE"),Color.parseColor("#FF3700B3")});
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);

        tv_lbl.setBackground(gd);
        tv_lbl.setVisibility(View.GONE);


        return rootView;
    }

    /**
     * Needs recyclerView, so it works only after onCreateView has inflated the view. Each call
     * installs a new two-column GridLayoutManager and a new adapter, replacing whatever list was
     * shown.
     */
    public final void showCropGroups(List<DB_CD__Crop_Group> cropGroups)
    {
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        recyclerView.setHasFixedSize(true);
        recyclerView.setVisibility(View.VISIBLE);
        CropGroupListAdapter adapter = new CropGroupListAdapter(getActivity(), cropGroups);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
