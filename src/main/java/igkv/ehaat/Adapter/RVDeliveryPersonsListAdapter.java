/*
 * Binds each DeliveryPerson to a row_delivery_persons_list row. PersonHolder looks up the views
 * once per row view, and onBindViewHolder refills them each time a row is reused. The language is
 * read once in the constructor, so a later change in the preference shows only in a new adapter.
 * The list is held by reference; after changing it the caller must notify the adapter.
 */
package igkv.ehaat.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import igkv.ehaat.Model.DeliveryPerson;
import igkv.ehaat.R;
import igkv.ehaat.Utils.AppPreferences;

import java.util.List;

/** Delivery persons near the farmer: photo, name, charge per km, address, distance and mobile. */
public class RVDeliveryPersonsListAdapter extends RecyclerView.Adapter<RVDeliveryPersonsListAdapter.PersonHolder> {
    public Activity context;
    public List<DeliveryPerson> persons;
    public boolean hindi;

    public RVDeliveryPersonsListAdapter(Activity context, List<DeliveryPerson> persons) {
        this.context = context;
        this.persons = persons;
        // Code "1" means Hindi; it fixes the price suffix for every row this adapter binds.
        hindi = new AppPreferences(context).getLanguage().equals("1");
    }

    @Override
    public int getItemCount() {
        // Follows the list's current size, so rows appear only after the adapter is notified of
        // changes.
        return persons.size();
    }

    @Override
    public PersonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PersonHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_delivery_persons_list, parent, false));
    }

    @Override
    public void onBindViewHolder(PersonHolder holder, int position) {
        DeliveryPerson person = persons.get(position);
        holder.name.setText(person.getFarmerName());
        // For example, a price of 12 gives "₹ 12 per K.M. " followed by the transport label, or
        // the Hindi suffix when hindi is set.
        holder.price.setText("₹ " + person.getPricePerKm() + (hindi ? " प्रति कि॰मी॰ " : " per K.M. ") + person.getTransportLabel());
        holder.address.setText(person.getAddress());
        holder.distance.setText(person.getDistanceLabel());
        holder.mobile.setText(person.getMobileNumber());
        // Every bind starts a new load into the holder's view. This replaces the image a recycled
        // row showed before, and the placeholder shows until the new one arrives.
        Glide.with(context).load(person.getProfilePhoto()).placeholder(R.drawable.product_preview).into(holder.photo);
    }

    /**
     * Holds the row's view references so binding does not search the layout again.
     */
    public static class PersonHolder extends RecyclerView.ViewHolder {
        public TextView name, price, address, distance, mobile;
        public ImageView photo;

        public PersonHolder(View v) {
            super(v);
            name = v.findViewById(R.id.tvFarmerName);
            price = v.findViewById(R.id.tvPricePerKm);
            address = v.findViewById(R.id.tvAddress);
            distance = v.findViewById(R.id.tvDistance);
            mobile = v.findViewById(R.id.tvMobileNumber);
            photo = v.findViewById(R.id.imgProfilePhoto);
        }
    }
}
