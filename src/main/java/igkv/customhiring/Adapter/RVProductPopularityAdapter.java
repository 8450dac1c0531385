/*
 * Lists the farmers who showed interest in a product, with name, joined address, mobile, date and
 * photo. The `mode` passed at construction decides whether rows react to taps. Only in mode 1 does
 * a tap open `ChatActivity`, set up for a chat between the logged-in user and the tapped farmer
 * about that product.
 */
package igkv.customhiring.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import igkv.customhiring.Chat.ChatActivity;
import igkv.customhiring.Model.ProductPopularity;
import igkv.customhiring.R;
import igkv.customhiring.Utils.AppPreferences;

/** The farmers interested in a product; in mode 1 (the owner's) a tap opens the chat with that farmer. */
public class RVProductPopularityAdapter extends RecyclerView.Adapter<RVProductPopularityAdapter.FarmerHolder> {
    public Activity activity;
    public List<ProductPopularity> farmers;
    /**
     * Fixed for the adapter's lifetime, so recycled rows never mix clickable and plain behaviour.
     */
    public int mode;

    public RVProductPopularityAdapter(Activity activity, List<ProductPopularity> farmers, int mode) {
        this.activity = activity;
        this.farmers = farmers;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return farmers.size();
    }

    @NonNull
    @Override
    public FarmerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FarmerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ch_row_product_popularity, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FarmerHolder holder, int position) {
        final ProductPopularity farmer = farmers.get(position);
        holder.name.setText(farmer.farmerName);
        // Joined as "village, block, district, state"; each part is shown as given, even if empty.
        holder.address.setText(farmer.village + ", " + farmer.block + ", " + farmer.district + ", " + farmer.state);
        holder.mobile.setText(farmer.mobile);
        holder.date.setText(farmer.createdDate);
        // A person placeholder shows until the profile photo loads or if it is missing.
        Glide.with(activity).load(farmer.profilePhoto).placeholder(R.drawable.post_ad_person).into(holder.photo);
        // In any mode other than 1, no click listener is set, so the rows do nothing on tap.
        if (mode == 1) {
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(activity, ChatActivity.class);
                // `From` = "MyProductDetails" with both user ids distinguishes this entry from the
                // one on the product detail page.
                intent.putExtra("From", "MyProductDetails");
                intent.putExtra("PRODUCT_ID", farmer.productId);
                // `FARMER_ID` is the logged-in user, and `FARMER_2_ID` is the farmer in the tapped
                // row.
                intent.putExtra("FARMER_ID", new AppPreferences(activity).getUserid());
                intent.putExtra("FARMER_2_ID", farmer.userId);
                activity.startActivity(intent);
            });
        }
    }

    public static class FarmerHolder extends RecyclerView.ViewHolder {
        public TextView name, address, mobile, date;
        public ImageView photo;

        public FarmerHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvFarmerName);
            address = itemView.findViewById(R.id.tvFarmerAddress);
            mobile = itemView.findViewById(R.id.tvMobileNumber);
            date = itemView.findViewById(R.id.tvDate);
            photo = itemView.findViewById(R.id.imgPhoto);
        }
    }
}
