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

import igkv.customhiring.Activity.Farmer.FarmerSingleProductDetailActivity;
import igkv.customhiring.Model.YourProduct;
import igkv.customhiring.R;
import igkv.customhiring.Utils.AppPreferences;

/** The farmer's own machines with their counts; a tap opens the machine's own detail. */
public class RVYourProductListAdapter extends RecyclerView.Adapter<RVYourProductListAdapter.ProductHolder> {
    public Activity activity;
    public List<YourProduct> products;
    public boolean hindi;

    public RVYourProductListAdapter(Activity activity, List<YourProduct> products) {
        this.activity = activity;
        this.products = products;
        hindi = new AppPreferences(activity).getLanguage().equals("1");
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @NonNull
    @Override
    public ProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProductHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ch_row_your_product_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProductHolder holder, int position) {
        final YourProduct product = products.get(position);
        holder.name.setText(product.title);
        holder.price.setText((hindi ? "दर प्रति दिन : ₹ " : "Rate per day : ₹ ") + product.rate);
        holder.description.setText(product.description);
        holder.notAvailable.setText(product.listingDetailsLine);
        holder.counts.setText(String.format(hindi ? "पसंद %d · देखा %d · रेटिंग %.1f · पसंदीदा %d · ऑर्डर %d · बातचीत %d"
                        : "Likes %d · Views %d · Rating %.1f · Wish lists %d · Orders %d · Chats %d",
                product.likeCount, product.viewCount, product.rating, product.wishlistCount, product.purchaseCount, product.chatCount));
        Glide.with(activity).load(product.imagePath).placeholder(R.drawable.product_preview).into(holder.photo);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, FarmerSingleProductDetailActivity.class);
            intent.putExtra("product_id", "" + product.liveAdId);
            activity.startActivity(intent);
        });
    }

    public static class ProductHolder extends RecyclerView.ViewHolder {
        public TextView name, price, description, notAvailable, counts;
        public ImageView photo;

        public ProductHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvProductName);
            price = itemView.findViewById(R.id.tvPrice);
            description = itemView.findViewById(R.id.tvProductDescription);
            notAvailable = itemView.findViewById(R.id.tvNotAvailable);
            counts = itemView.findViewById(R.id.tvCounts);
            photo = itemView.findViewById(R.id.imgProductIcon);
        }
    }
}
