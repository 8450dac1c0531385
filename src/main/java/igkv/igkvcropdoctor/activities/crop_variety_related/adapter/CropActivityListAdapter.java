/*
 * Lists a crop's practices and opens a dialog of details or attachments for a tapped row. Each tap
 * calls openDialog, which shows a titled dialog and returns its empty RecyclerView. post then
 * sends a Volley POST, and the lambda passed to it fills that list when the reply arrives. The
 * dialog field always points to the most recently opened dialog, which onClickDismissDialog closes
 * when the attachment adapter asks. post adds language_id and Crop_Activity_Main_Id, plus
 * Attachment_Type only for attachment requests.
 */
package igkv.igkvcropdoctor.activities.crop_variety_related.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.activities.crop_variety_related.model.Crop_Activity_Attachment;
import igkv.igkvcropdoctor.activities.crop_variety_related.model.Crop_Practice;
import igkv.igkvcropdoctor.activities.crop_variety_related.model.Crop_Practice_Detail;
import igkv.igkvcropdoctor.app.MyApplication;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.db_config.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A crop's practices (package of practice); a tap shows the practice's details in a dialog, its
 * video and audio icons the practice's videos or recordings.
 */
public class CropActivityListAdapter extends RecyclerView.Adapter<CropActivityListAdapter.PracticeHolder>
        implements CropActivityAttachmentListAdapter.OnButtonClickListener {
    /**
     * The web-service method name is appended to this base in post.
     */
    private static final String URL = config.BASE_URL + "DSSNew/webservices/CropDoctor2.asmx/";
    public final Context context;
    public final List<Crop_Practice> practices;
    public final AppPreferences preferences;
    /**
     * Overwritten by every openDialog call, so only the latest dialog can be dismissed through the
     * listener.
     */
    public Dialog dialog;

    public CropActivityListAdapter(Context context, List<Crop_Practice> practices, AppPreferences preferences) {
        this.context = context;
        this.practices = practices;
        this.preferences = preferences;
    }

    @NonNull
    @Override
    public PracticeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PracticeHolder(LayoutInflater.from(context).inflate(R.layout.adapter_crop_activity_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PracticeHolder holder, int position) {
        final Crop_Practice practice = practices.get(position);
        holder.name.setText(practice.getActivityName());
        holder.itemView.setOnClickListener(v -> showDetails(practice));
        // Each icon shows only when its flag is exactly "Y". Visibility is set on every bind
        // because holders are reused between rows.
        holder.video.setVisibility(practice.getIsVideoAttachment().equals("Y") ? View.VISIBLE : View.GONE);
        holder.audio.setVisibility(practice.getIsAudioAttachment().equals("Y") ? View.VISIBLE : View.GONE);
        // The numbers 2 (video) and 3 (audio) are sent as Attachment_Type and also given to the
        // attachment adapter as its view type.
        holder.video.setOnClickListener(v -> showAttachments(practice, 2));
        holder.audio.setOnClickListener(v -> showAttachments(practice, 3));
    }

    @Override
    public int getItemCount() {
        return practices.size();
    }

    private void showDetails(final Crop_Practice practice) {
        // The dialog opens before the request, so the title shows at once and the list fills in
        // when the reply comes.
        final RecyclerView list = openDialog(practice.getActivityName());
        // The empty attachment type makes post leave out Attachment_Type for the details call.
        post("getCropActivityDetailList", practice, "", response -> {
            JSONObject res = new JSONObject(response).getJSONObject("CropActivityDetailListResponse");
            List<Crop_Practice_Detail> details = new ArrayList<>();
            // When Success is not "1", the adapter is still set, with an empty list.
            if (res.getString("Success").equals("1")) {
                JSONArray rows = res.getJSONArray("CropActivityDetailList");
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject d = rows.getJSONObject(i);
                    details.add(new Crop_Practice_Detail(d.getInt("Crop_Activity_Detail_Id"), d.getString("Title"),
                            d.getString("Description"), d.getString("IsSarniTableAvailable")));
                }
            }
            // The practice's activity id is passed to the detail adapter as a string.
            list.setAdapter(new CropActivityDetailListAdapter(context, details, String.valueOf(practice.getActivityId()), preferences));
        });
    }

    private void showAttachments(final Crop_Practice practice, final int viewType) {
        final RecyclerView list = openDialog(practice.getActivityName());
        // For example, a video-icon tap sends Attachment_Type "2" and builds the attachment
        // adapter with view type 2.
        post("getCropActivityAttachmentList", practice, String.valueOf(viewType), response -> {
            JSONObject res = new JSONObject(response).getJSONObject("CropActivityAttachmentListResponse");
            List<Crop_Activity_Attachment> attachments = new ArrayList<>();
            if (res.getString("Success").equals("1")) {
                JSONArray rows = res.getJSONArray("CropActivityAttachmentList");
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject a = rows.getJSONObject(i);
                    attachments.add(new Crop_Activity_Attachment(a.getString("Attachment_Title"), a.getString("Attachment_Path")));
                }
            }
            // Passing this adapter as the listener lets an attachment row close the dialog through
            // onClickDismissDialog.
            list.setAdapter(new CropActivityAttachmentListAdapter(context, attachments, viewType, this));
        });
    }

    @Override
    public void onClickDismissDialog() {
        // Closes the dialog held in the dialog field, which is the last one opened.
        dialog.dismiss();
    }

    private RecyclerView openDialog(String title) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_crop_activity_detail);
        // The window is sized after setContentView: full width, and only as tall as its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(title);
        RecyclerView list = dialog.findViewById(R.id.recycler_dialog_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        dialog.show();
        return list;
    }

    /**
     * Lets the parsing lambdas throw JSONException, so post catches it in one place.
     */
    private interface JsonListener {
        void onResponse(String response) throws JSONException;
    }

    private void post(String method, final Crop_Practice practice, final String attachmentType, final JsonListener listener) {
        StringRequest request = new StringRequest(Request.Method.POST, URL + method, response -> {
            try {
                listener.onResponse(response);
            } catch (JSONException e) {
                // A parse failure is only printed, so the open dialog stays without an adapter.
                e.printStackTrace();
            }
        }, error -> Toast.makeText(context, String.valueOf(error.getMessage()), Toast.LENGTH_SHORT).show()) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("language_id", preferences.getLanguageId());
                params.put("Crop_Activity_Main_Id", String.valueOf(practice.getActivityId()));
                // The empty string marks the details call. Both attachment calls pass "2" or "3".
                if (!attachmentType.isEmpty()) {
                    params.put("Attachment_Type", attachmentType);
                }
                return params;
            }
        };
        MyApplication.getInstance(context).addToRequestQueue(request);
    }

    public static class PracticeHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView video, audio;

        PracticeHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_activity_name);
            video = itemView.findViewById(R.id.image_video);
            audio = itemView.findViewById(R.id.image_audio);
        }
    }
}
