/*
 * Shows crops for a package-of-practice screen in a two-column grid over a randomly tinted
 * background. On the first inflate it builds a three-color gradient for the root layout. With a
 * network it then queues one POST request for a fixed crop group id and the stored language id,
 * and the response listener gets this fragment and that id. showCrops binds the result with the
 * same CropListAdapter as CropListFragment but a different int argument. Every call sets the title
 * and shows the up button.
 */
package igkv.igkvcropdoctor.fragment.crop_variety_related;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;

import app.callevio.CancelDialogErrorListener;
import app.callevio.CropPackageListResponseListener;
import app.callevio.CropPackagePracticeRequest;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.db_config.config;
import igkv.igkvcropdoctor.activities.crop_variety_related.CalleVioDetailMainActivity;
import igkv.igkvcropdoctor.activities.crop_variety_related.adapter.CropListAdapter;
import igkv.igkvcropdoctor.app.MyApplication;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.common.NetworkCheckActivity;
import igkv.igkvcropdoctor.model.DB_CD__Crop;
import igkv.igkvcropdoctor.model.DB_CD__Crop_Group;

import java.security.SecureRandom;
import java.util.List;

public class CropPackage_ofPracticeFragment extends Fragment {
    public View rootView;
    public RecyclerView recyclerView;
    public TextView noRecordText;
    public AppPreferences preferences;
    /**
     * Starts as "2" and is overwritten from preferences only on the first inflate, so a cached
     * view keeps the language read at that time.
     */
    public String languageId="2";
    public static final int DEFAULT_CROP_ID = 0;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        preferences = new AppPreferences(getContext());

        if (rootView==null){
            rootView = inflater.inflate(R.layout.fragment_crop_packageof_practice, container, false);
            languageId = preferences.getLanguageId();
            SecureRandom rnd = new SecureRandom();
            // nextInt(75) yields 0 to 74, so alpha falls in 100..174 and each of red, green and
            // blue falls in 150..224. For example, draws of 0, 74, 10 and 30 give argb(100, 224,
            // 160, 180).
            int color1 = Color.argb(100+rnd.nextInt(75), 150+rnd.nextInt(75), 150+rnd.nextInt(75), 150+rnd.nextInt(75));
            int color2 = Color.argb(100+rnd.nextInt(75), 150+rnd.nextInt(75), 150+rnd.nextInt(75), 150+rnd.nextInt(75));
            int color3 = Color.argb(100+rnd.nextInt(75), 150+rnd.nextInt(75), 150+rnd.nextInt(75), 150+rnd.nextInt(75));
            GradientDrawable gd = new GradientDrawable();
            // The three stops run from bottom-left to top-right. Because this sits inside the
            // cache block, the colors are drawn once per fragment instance.
            gd.setColors(new int[]{color1,color2,color3});
            gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gd.setOrientation(GradientDrawable.Orientation.BL_TR);
            LinearLayout lm = (LinearLayout) rootView.findViewById(R.id.layout_root);
            lm.setBackground(gd);

            recyclerView =  rootView.findViewById(R.id.recycler_crops_list);
            recyclerView.setNestedScrollingEnabled(false);
            noRecordText=(TextView)rootView.findViewById(R.id.tvNoRecord);

            if (getArguments() != null) {
                DB_CD__Crop_Group cropGroup = (DB_CD__Crop_Group) getArguments().getSerializable("crop_group_Obj");
            }

            if(NetworkCheckActivity.isNetworkAvailable(getContext()))
            {
                String url = config.BASE_URL + "DSSNew/webservices/CropDoctor2.asmx/getCropList";
                // This fixed value is sent as is to both the listener and the request.
                String   crop_Group_Id="3";
                noRecordText.setVisibility(View.GONE);
                final ProgressDialog progress = new ProgressDialog(getContext());
                progress.show();
                progress.setMessage("Please wait..");
                CropPackagePracticeRequest cropGroupPracticeRequest = new CropPackagePracticeRequest(this, Request.Method.POST, url, new CropPackageListResponseListener(this,crop_Group_Id,progress), new CancelDialogErrorListener(progress),languageId,crop_Group_Id);
                MyApplication.getInstance(getContext()).addToRequestQueue(cropGroupPracticeRequest);
            }else {
                Toast.makeText(getContext(),"No internet connection",Toast.LENGTH_SHORT).show();
            }
        }

        //set title to the toolbar
        TextView tv_title = getActivity().findViewById(R.id.tv_title);
        tv_title.setText("Crops For Package of Practice");

        //show up button
        ((CalleVioDetailMainActivity) getActivity()).showUpButton();

        return rootView;
    }

    /**
     * Needs the view from onCreateView. Each call swaps in a new two-column layout manager and a
     * new adapter.
     */
    public final void showCrops(List<DB_CD__Crop> crops){
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        recyclerView.setHasFixedSize(true);

        recyclerView.setVisibility(View.VISIBLE);
        CropListAdapter adapter = new CropListAdapter(getActivity(), crops,2);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }
}
