/*
 * Lists the crops of one crop group in a two-column grid. The group comes from the serialized
 * "crop_group_Obj" argument. Its id, or DEFAULT_CROP_ID when there is none, is sent with the
 * stored language id in a POST request queued once per fragment instance, and the same id is also
 * given to the response listener. showCrops binds the returned list, and the up button is shown
 * only when the fragment has arguments, which is checked again on every onCreateView.
 */
package igkv.igkvcropdoctor.fragment.crop_variety_related;

import android.app.ProgressDialog;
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

import app.callevio.CancelDialogCropErrorListener;
import app.callevio.CropListRequest;
import app.callevio.CropListResponseListener;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.db_config.config;
import igkv.igkvcropdoctor.activities.crop_variety_related.CalleVioDetailMainActivity;
import igkv.igkvcropdoctor.activities.crop_variety_related.adapter.CropListAdapter;
import igkv.igkvcropdoctor.app.MyApplication;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.common.NetworkCheckActivity;
import igkv.igkvcropdoctor.model.DB_CD__Crop;
import igkv.igkvcropdoctor.model.DB_CD__Crop_Group;

import java.util.List;

public class CropListFragment extends Fragment {
    public View rootView;
    public RecyclerView recyclerView;
    public TextView noRecordText;
    public AppPreferences preferences;
    /**
     * Null when no arguments were given or the key is absent; it is set only during the first
     * inflate.
     */
    public DB_CD__Crop_Group cropGroup;
    public static final int DEFAULT_CROP_ID = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        preferences = new AppPreferences(getContext());
        if (rootView==null){
            rootView = inflater.inflate(R.layout.fragment_crop_list, container, false);
            recyclerView =  rootView.findViewById(R.id.recycler_crops_list);
            recyclerView.setNestedScrollingEnabled(false);
            noRecordText=(TextView)rootView.findViewById(R.id.tvNoRecord);

            if (getArguments() != null) {
                cropGroup = (DB_CD__Crop_Group) getArguments().getSerializable("crop_group_Obj");
            }
            if(NetworkCheckActivity.isNetworkAvailable(getContext()))
            {
                String languageId = preferences.getLanguageId();
                String   url = config.BASE_URL + "DSSNew/webservices/CropDoctor2.asmx/getCropList";
                // Without the "crop_group_Obj" argument cropGroup is null, and DEFAULT_CROP_ID is
                // asked for.
                String crop_Group_Id=String.valueOf(cropGroup != null ? cropGroup.getCrop_Group_id() : DEFAULT_CROP_ID);
                noRecordText.setVisibility(View.GONE);
                final ProgressDialog progress = new ProgressDialog(getContext());
                progress.show();
                progress.setMessage("Please wait..");
                // crop_Group_Id goes to both the listener and the request, so the listener is
                // given the same id that was sent.
                CropListRequest cropListRequest = new CropListRequest(this, Request.Method.POST, url, new CropListResponseListener(this,crop_Group_Id,progress), new CancelDialogCropErrorListener(progress),languageId,crop_Group_Id);
                MyApplication.getInstance(getContext()).addToRequestQueue(cropListRequest);
            }else {
                Toast.makeText(getContext(),"No internet connection",Toast.LENGTH_SHORT).show();
            }
        }

        //set title to the toolbar
        TextView tv_title = getActivity().findViewById(R.id.tv_title);
        tv_title.setText("Crops");


        // Tests for any arguments bundle, not for the crop group itself, so arguments without
        // "crop_group_Obj" still show the up button.
        if (getArguments() != null) {
            //show up button
            ((CalleVioDetailMainActivity) getActivity()).showUpButton();
        }else {
            //hide up button
            ((CalleVioDetailMainActivity) getActivity()).hideUpButton();
        }

        return rootView;
    }

    /**
     * Each call replaces the layout manager and adapter. The 1 passed to CropListAdapter differs
     * from the 2 that CropPackage_ofPracticeFragment passes to the same adapter.
     */
    public final void showCrops(List<DB_CD__Crop> crops){
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        recyclerView.setHasFixedSize(true);

        recyclerView.setVisibility(View.VISIBLE);
        CropListAdapter adapter = new CropListAdapter(getActivity(), crops,1);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }
}
