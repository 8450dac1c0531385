/*
 * Binds Experts records to card rows of a RecyclerView, filling the photo and the text fields of
 * each card. The FROM_ACTIVITY value fixed in the constructor decides how every row behaves. With
 * DbContract.DASHBOARD, cards are sized from the screen width, the booking button is hidden, and
 * tapping a card opens AskExpertActivity. With any other value, the booking button stays and hands
 * the tapped expert to the OnButtonClickListener. The context must be an Activity, because the
 * constructor casts it to reach the window manager.
 */
package igkv.igkvcropdoctor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.activities.AskExpertActivity;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.common.DbContract;
import igkv.igkvcropdoctor.model.Experts;

import java.util.List;

public class ExpertListAdapter extends RecyclerView.Adapter {

    public int count;
    private final Context mContext;
    public OnButtonClickListener mListener;
    private List<Experts> expertsList;
    private final int[] colors = {R.color.orange,
            R.color.green,
            R.color.navy};
    private AppPreferences appPreferences;
    private Activity activity;
    /**
     * Compared with DbContract.DASHBOARD on every bind to choose between compact dashboard cards
     * and full rows that have a booking button.
     */
    private int FROM_ACTIVITY;

    /**
     * Called only outside dashboard mode, with the expert of the row whose booking button was
     * tapped.
     */
    public interface OnButtonClickListener {

        void onClickBookAppointment(Experts experts);
    }

    public ExpertListAdapter(Context context, List<Experts> expertsList, OnButtonClickListener onButtonClickListener, int FROM_ACTIVITY) {
        this.expertsList = expertsList;
        this.mListener = onButtonClickListener;
        this.mContext = context;
        // A non-Activity context fails here with ClassCastException; the activity is needed in
        // onBindViewHolder to read display metrics.
        activity = (Activity) context;
        appPreferences = new AppPreferences(context);
        this.FROM_ACTIVITY = FROM_ACTIVITY;
    }

    @Override
    public int getItemCount() {
        if (expertsList != null)
            return expertsList.size();
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The holder's current adapter position is used to pick the record, rather than the index
        // argument.
        final int position = viewHolder.getAdapterPosition();
        final Experts experts = expertsList.get(position);
        // A null entry binds nothing, so the holder keeps whatever the row it showed before had
        // set.
        if (experts != null) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int width = displaymetrics.widthPixels;

            // One listener serves both the booking button and, in dashboard mode, the whole card.
            // It captures this row's record, so the callback gets the expert that was tapped even
            // after scrolling.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (FROM_ACTIVITY == DbContract.DASHBOARD) {
                        mContext.startActivity(new Intent(mContext, AskExpertActivity.class));
                    } else {
                        if (mListener != null) mListener.onClickBookAppointment(experts);
                    }
                }
            };
            ExpertListHolder expertListHolder = (ExpertListHolder) viewHolder;
            expertListHolder.btn_book_appointment.setOnClickListener(onClickListener);

            // FROM_ACTIVITY is fixed for the adapter, so either every card gets these changes or
            // none does; they are never undone on rebind.
            if (FROM_ACTIVITY == DbContract.DASHBOARD) {
                // Sizes come from screen width alone. Example: a 1080 px wide screen gives 1080 ×
                // 0.86 = 928.8, cut to 928 px wide, and 1080 × 0.45 = 486 px tall.
                expertListHolder.layout_root.getLayoutParams().width = (int) (width * 0.86);
                expertListHolder.layout_root.getLayoutParams().height = (int) (width * 0.45);
                expertListHolder.btn_book_appointment.setVisibility(View.GONE);
                expertListHolder.layout_root.setOnClickListener(onClickListener);
            }

            // Without a photo, the blurred logo bitmap is set, so a recycled card never keeps the
            // previous expert's picture.
            if (experts.getExpert_photo() != null) {
                expertListHolder.image_expert_photo.setImageBitmap(experts.getExpert_photo());
            } else {
                Bitmap icon = ((BitmapDrawable) mContext.
                        getResources().getDrawable(R.drawable.logoblur)).getBitmap();
                expertListHolder.image_expert_photo.setImageBitmap(icon);
            }
            Log.d("eimage", "" + experts.getExpert_photo());
            expertListHolder.expert_name.setText(experts.getExpert_name());
            expertListHolder.expert_designation.setText(experts.getDesignation());
            expertListHolder.expert_speciality.setText(experts.getSpeciality());
            expertListHolder.expert_experience.setText(experts.getExperience());
            expertListHolder.tv_expert_department.setText(experts.getDepartment());
            expertListHolder.tv_expert_location.setText(experts.getLocation());
            expertListHolder.tv_expert_language.setText(experts.getLanguage());
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_expert_list_items, parent, false);
        return new ExpertListHolder(itemView);
    }

    /**
     * Caches the views of adapter_expert_list_items. onBindViewHolder casts every holder to this
     * class, which holds because onCreateViewHolder creates no other holder type.
     */
    public class ExpertListHolder extends RecyclerView.ViewHolder {
        private ImageView image_expert_photo;
        private TextView expert_name;
        private TextView expert_designation;
        private TextView expert_speciality;
        private TextView expert_experience;
        private TextView tv_expert_department;
        private TextView tv_expert_location;
        private TextView tv_expert_language;
        private TextView btn_book_appointment;
        private CardView layout_root;

        private ExpertListHolder(View itemView) {
            super(itemView);
            image_expert_photo = itemView.findViewById(R.id.image_expert_photo);
            expert_name = itemView.findViewById(R.id.expert_name);
            expert_designation = itemView.findViewById(R.id.expert_designation);
            expert_speciality = itemView.findViewById(R.id.expert_speciality);
            expert_experience = itemView.findViewById(R.id.expert_experience);
            tv_expert_department = itemView.findViewById(R.id.tv_expert_department);
            tv_expert_location = itemView.findViewById(R.id.tv_expert_location);
            tv_expert_language = itemView.findViewById(R.id.tv_expert_language);
            btn_book_appointment = itemView.findViewById(R.id.btn_book_appointment);
            layout_root = itemView.findViewById(R.id.layout_root);
        }
    }
}
