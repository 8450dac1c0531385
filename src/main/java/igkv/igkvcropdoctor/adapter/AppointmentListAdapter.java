/*
 * Shows booked appointments, one card each, with the expert's photo, name, designation,
 * speciality, creation date and problem text taken from BookAppointmentViewModel. Binding only
 * sets these views; no click listener is attached to a row, and a null entry in the list leaves
 * its holder unbound.
 */
package igkv.igkvcropdoctor.adapter;

import android.app.Activity;
import android.content.Context;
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
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.model.BookAppointmentViewModel;
import igkv.igkvcropdoctor.model.Experts;

import java.util.List;

public class AppointmentListAdapter extends RecyclerView.Adapter {
    /**
     * May be null, in which case the list shows no rows.
     */
    private List<BookAppointmentViewModel> bookAppointmentViewModelList;
    private Context mContext;
    private Activity activity;
    private AppPreferences appPreferences;
    public OnButtonClickListener mListener;

    public AppointmentListAdapter(Context context, List<BookAppointmentViewModel> itemView) {
        this.bookAppointmentViewModelList = itemView;
        this.mListener = mListener;
        this.mContext = context;
        // Requires an Activity context; any other Context makes the cast throw ClassCastException.
        this.activity = (Activity) mContext;
        // Built from the context here instead of being passed in as in the advisory adapters.
        appPreferences = new AppPreferences(mContext);
    }

    @Override
    public int getItemCount() {
        if (bookAppointmentViewModelList != null) {
            return bookAppointmentViewModelList.size();

        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder parentHolder, int index) {
        // Looked up by the holder's current adapter position; a null entry skips all view updates
        // for this bind.
        BookAppointmentViewModel itemView = bookAppointmentViewModelList.get(parentHolder.getAdapterPosition());

        if (itemView != null) {

            DisplayMetrics outMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            View.OnClickListener listener = view -> {
            };


            // getPhotoString returns a Bitmap that is set directly; when it is null the logoblur
            // resource is shown instead.
            if(itemView.getPhotoString() != null) {

                ((ExpertListHolder) parentHolder).image_expert_photo.setImageBitmap(itemView.getPhotoString());

            } else {
                // The cast assumes logoblur is a bitmap image; a vector or other non-bitmap
                // drawable here would throw ClassCastException.
                Bitmap b = ((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.logoblur)).getBitmap();
                ((ExpertListHolder) parentHolder).image_expert_photo.setImageBitmap(b);

            }
            // Logs the bitmap's string form, or "null" when there is no photo.
            Log.d("eimage",""+itemView.getPhotoString());
            ExpertListHolder expertListHolder = (ExpertListHolder) parentHolder;



            expertListHolder.expert_name.setText(itemView.getEmployee_Name());
            expertListHolder.expert_designation.setText(itemView.getDesignation());
            expertListHolder.expert_speciality.setText(itemView.getSpeciality());
            // The creation date is shown exactly as the model returns it, with no formatting.
            expertListHolder.tv_sent_appointment_date.setText(itemView.getCreated_Date());
            expertListHolder.tv_message.setText(itemView.getProblem_Online());
         



        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached; RecyclerView attaches it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_booked_appointment_items, parent, false);

        return new ExpertListHolder(v);
    }

    /**
     * Declares a callback carrying the chosen Experts record.
     */
    public interface OnButtonClickListener {
        void onClickBookAppointment(Experts mExperts);
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter; its views are looked up
     * once per inflated card.
     */
    public class ExpertListHolder extends RecyclerView.ViewHolder {
        private  TextView expert_name;
        private TextView expert_designation, expert_speciality,tv_sent_appointment_date,tv_message;
        private ImageView image_expert_photo;
        private CardView layout_root;

        private ExpertListHolder(View v) {
            super(v);
            image_expert_photo = v.findViewById(R.id.image_expert_photo);
            expert_name = v.findViewById(R.id.expert_name);
            expert_designation = v.findViewById(R.id.expert_designation);
            expert_speciality = v.findViewById(R.id.expert_speciality);
            tv_sent_appointment_date = v.findViewById(R.id.tv_sent_appointment_date);
            tv_message = v.findViewById(R.id.tv_message);

            layout_root = v.findViewById(R.id.layout_root);

        }
    }
}
