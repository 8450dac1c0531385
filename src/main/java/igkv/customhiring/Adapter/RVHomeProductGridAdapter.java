/*
 * Shows rental machines on the home screen as cards with photo, price, rent-or-sale tag, distance
 * and an availability flag. Each tap opens `SingleProductDetailActivity` with the machine's id as
 * the `product_id` extra that screen reads. The Hindi choice is read from preferences once, when
 * the adapter is built.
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

import igkv.customhiring.Activity.SingleProductDetailActivity;
import igkv.customhiring.Model.ProductDetailHome;
import igkv.customhiring.R;
import igkv.customhiring.Utils.AppPreferences;

/** Machines for rent, two a row; a tap opens the machine's detail. */
public class RVHomeProductGridAdapter extends RecyclerView.Adapter<RVHomeProductGridAdapter.ProductHolder> {
    public Activity activity;
    public List<ProductDetailHome> products;
    public boolean hindi;

    public RVHomeProductGridAdapter(Activity activity, List<ProductDetailHome> products) {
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
        return new ProductHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ch_row_home_product_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProductHolder holder, int position) {
        final ProductDetailHome product = products.get(position);
        holder.name.setText(product.getProductName());
        // Price shows as "₹ <price> <unit>", the same pattern the detail screen uses.
        holder.price.setText("₹ " + product.getProductPrice() + " " + product.getUnit());
        holder.tag.setText(product.getTag());
        // Distance gets a Hindi or English kilometre suffix, e.g. "4.5 K.M.".
        holder.distance.setText(product.getDistance() + (hindi ? " कि॰मी॰" : " K.M."));
        // Only "Y" hides the not-available label; any other value, such as "N" or an empty string,
        // shows it. Setting visibility both ways keeps recycled cards from keeping a previous
        // machine's state.
        holder.notAvailable.setVisibility(product.getAvailable().equals("Y") ? View.GONE : View.VISIBLE);
        Glide.with(activity).load(product.getImagePath()).placeholder(R.drawable.product_preview).into(holder.photo);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SingleProductDetailActivity.class);
            // Concatenation makes the extra a String, which `getStringExtra` on the detail screen
            // needs in order to read it.
            intent.putExtra("product_id", "" + product.getId());
            activity.startActivity(intent);
        });
    }

    /**
     * Holds the card's child views, looked up once when the card is inflated.
     */
    public static class ProductHolder extends RecyclerView.ViewHolder {
        public TextView name, price, tag, distance, notAvailable;
        public ImageView photo;

        public ProductHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvProductName);
            price = itemView.findViewById(R.id.tvPrice);
            tag = itemView.findViewById(R.id.tvForRentOrSale);
            distance = itemView.findViewById(R.id.tvDistance);
            notAvailable = itemView.findViewById(R.id.tvNotAvailable);
            photo = itemView.findViewById(R.id.imgProductIcon);
        }
    }
}
