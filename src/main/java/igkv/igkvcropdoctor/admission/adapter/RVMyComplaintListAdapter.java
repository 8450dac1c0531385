/*
 * Binds each complaint to a card of four texts: a bilingual heading with its number and date, the
 * problem and category joined by " » ", the description, and the status. The context and list are
 * public and read at bind time, so a caller that edits or swaps the list must then notify the
 * adapter.
 */
package igkv.igkvcropdoctor.admission.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.admission.model.Complaint;

/** The farmer's complaints, each with its number, date, type, text and status. */
public class RVMyComplaintListAdapter extends RecyclerView.Adapter<RVMyComplaintListAdapter.ViewHolder> {
    public Context context;
    public List<Complaint> complaints;

    public RVMyComplaintListAdapter(Context context, List<Complaint> complaints) {
        this.context = context;
        this.complaints = complaints;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_complaint_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Complaint complaint = complaints.get(position);
        // Builds the heading by concatenation. For example, srNo "12" gives "शिकायत क्र. /
        // Complaint No. 12 (" followed by the date string and ")". A null field prints as "null".
        holder.tvComplaintNo.setText("शिकायत क्र. / Complaint No. " + complaint.srNo + " (" + complaint.date + ")");
        // The problem comes first, then the category. For example, problem "Seed" and category
        // "Quality" give "Seed » Quality".
        holder.tvComplaintType.setText(complaint.problem + " » " + complaint.category);
        holder.tvDescription.setText(complaint.description);
        holder.tvStatus.setText(complaint.status);
    }

    @Override
    public int getItemCount() {
        return complaints.size();
    }

    /**
     * Holds a card's four text views, which are found once when the card is created and are public
     * to callers.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvComplaintNo, tvComplaintType, tvDescription, tvStatus;

        public ViewHolder(View view) {
            super(view);
            tvComplaintNo = view.findViewById(R.id.tvComplaintNo);
            tvComplaintType = view.findViewById(R.id.tvComplaintType);
            tvDescription = view.findViewById(R.id.tvDescription);
            tvStatus = view.findViewById(R.id.tvStatus);
        }
    }
}
