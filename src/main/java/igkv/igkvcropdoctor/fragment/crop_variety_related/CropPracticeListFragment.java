/*
 * Shows the practice list for one crop in a vertical list. The crop is read from the serialized
 * "crop_Obj" argument on every onCreateView, before the cache check. On the first inflate, its id
 * and the stored language id are sent in one POST request queued on the shared Volley queue, and
 * the response listener gets this fragment and the same id. showCropPractices binds the result.
 * Each call also sets the toolbar title, sets a subtitle built from the crop and the language, and
 * shows the up button.
 */
package igkv.igkvcropdoctor.fragment.crop_variety_related;

import android.annotation.SuppressLint;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;

import app.callevio.CancelDialogErrorListener;
import app.callevio.CropPracticeListRequest;
import app.callevio.CropPracticeResponseListener;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.db_config.config;
import igkv.igkvcropdoctor.activities.crop_variety_related.CalleVioDetailMainActivity;
import igkv.igkvcropdoctor.activities.crop_variety_related.adapter.CropActivityListAdapter;
import igkv.igkvcropdoctor.activities.crop_variety_related.model.Crop_Practice;
import igkv.igkvcropdoctor.app.MyApplication;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.common.NetworkCheckActivity;
import igkv.igkvcropdoctor.model.DB_CD__Crop;

import java.util.List;

public class CropPracticeListFragment extends Fragment {
    public View rootView;
    public RecyclerView recyclerView;
    public TextView noRecordText;
    public AppPreferences preferences;
    /**
     * Refreshed from the arguments on each onCreateView. Both the request and the subtitle
     * dereference it, so the fragment needs a "crop_Obj" argument.
     */
    public DB_CD__Crop crop;
    public static final int DEFAULT_CROP_ID = 0;


    @SuppressLint("SetTextI18n")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        preferences = new AppPreferences(getContext());

        // This sits outside the rootView block, so crop is set again even when the cached view is
        // reused.
        if (getArguments() != null) {
            crop = (DB_CD__Crop) getArguments().getSerializable("crop_Obj");
        }


        if (rootView==null){
            rootView = inflater.inflate(R.layout.fragment_crop_practice_list, container, false);

            String languageId = preferences.getLanguageId();
            recyclerView =  rootView.findViewById(R.id.recycler_crop_package_practice_list);
            recyclerView.setNestedScrollingEnabled(false);
            noRecordText=(TextView)rootView.findViewById(R.id.tvNoRecord);

            if(NetworkCheckActivity.isNetworkAvailable(getContext()))
            {
                // The crop id as a string, passed to both the response listener and the request.
                String cropId = String.valueOf(crop.getCrop_id());
                noRecordText.setVisibility(View.GONE);
                final ProgressDialog progress = new ProgressDialog(getContext());
                progress.show();
                progress.setMessage("Please wait..");
                String url = config.BASE_URL + "DSSNew/webservices/CropDoctor2.asmx/getCropActivityList";
                CropPracticeListRequest practiceListRequest = new CropPracticeListRequest(this, Request.Method.POST, url, new CropPracticeResponseListener(this,cropId,progress), new CancelDialogErrorListener(progress),languageId,cropId);
                MyApplication.getInstance(getContext()).addToRequestQueue(practiceListRequest);
            }else {
                Toast.makeText(getContext(),"No internet connection",Toast.LENGTH_SHORT).show();
            }
        }

        //set title to the toolbar
        TextView tv_title = getActivity().findViewById(R.id.tv_title);
        tv_title.setText("Crops");

        //set sub title
        TextView tv_lbl = rootView.findViewById(R.id.tv_lbl);
        String language=preferences.getLanguageId();
        // A stored language id of "1" picks the fixed escaped literal; any other value gives the
        // English text with the crop's name, so a crop named Rice gives "Package of practice
        // (Rice)".
        tv_lbl.setText(language.equals("1")?"\u092a\u0948\u0915\u0947\u091c \u0911\u095e \u092a\u094d\u0930\u0948\u0915\u094d\u091f\u093f\u0938":"Package of practice (" + crop.getCrop_Name() + ")");

        // Built fresh on each call because it sits outside the cache block; the two stops run left
        // to right.
        GradientDrawable gd = new GradientDrawable();
        gd.setColors(new int[]{Color.parseColor("#2874f0"), Color.parseColor("#1B6BED")});
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        tv_lbl.setBackground(gd);

        ((CalleVioDetailMainActivity) getActivity()).showUpButton();

        return rootView;
    }


    /**
     * Uses a vertical linear list rather than the grids of the other screens, and the adapter also
     * receives preferences. Each call replaces the previous adapter, and it needs recyclerView
     * from onCreateView.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void showCropPractices(List<Crop_Practice> cropPractices) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);

        recyclerView.setVisibility(View.VISIBLE);
        CropActivityListAdapter adapter = new CropActivityListAdapter(getActivity(), cropPractices, preferences);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
