/*
 * Fills the home grids' product cards with name, price per unit, label, distance, an availability
 * marker and an image. A tap starts SingleProductDetailActivity with the live ad id as
 * "product_id", which that screen sends to the ProductDetails service. The language is read once
 * in the constructor and sets only the distance suffix.
 */
package igkv.ehaat.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import igkv.ehaat.Activity.SingleProductDetailActivity;
import igkv.ehaat.Model.ProductDetailHome;
import igkv.ehaat.R;
import igkv.ehaat.Utils.AppPreferences;

import java.util.List;

/** The home grids' product cards; a card opens the product's detail. */
public class RVHomeProductGridAdapter extends RecyclerView.Adapter<RVHomeProductGridAdapter.ProductHolder> {
    public Activity context;
    public List<ProductDetailHome> products;
    public boolean hindi;

    public RVHomeProductGridAdapter(Activity context, List<ProductDetailHome> products) {
        this.context = context;
        this.products = products;
        // Code "1" switches the distance suffix to Hindi for all cards.
        hindi = new AppPreferences(context).getLanguage().equals("1");
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_product_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductHolder holder, int position) {
        // Final so the card's click listener can capture it.
        final ProductDetailHome product = products.get(position);
        holder.productName.setText(product.getProductName());
        // For example, price 40 with unit kg shows "₹ 40 / kg".
        holder.price.setText("₹ " + product.getProductPrice() + " / " + product.getUnit());
        holder.label.setText(product.getLabel());
        // For example, a distance of 3 shows "3 K.M." in English.
        holder.distance.setText(product.getDistance() + (hindi ? " कि॰मी॰" : " K.M."));
        // Only the exact string "Y" hides the not-available marker. Any other value, including
        // lower-case "y", shows it, and a null value would throw.
        holder.notAvailable.setVisibility(product.getIsAvailable().equals("Y") ? View.GONE : View.VISIBLE);
        // RESULT disk caching lets the finished thumbnails reload from cache as the grid scrolls.
        Glide.with(context).load(product.getImagePath()).placeholder(R.drawable.product_preview)
                .diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().dontTransform().into(holder.productIcon);
        // The listener is replaced on each bind, so a recycled card opens the product it shows
        // now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SingleProductDetailActivity.class);
                // Sent as a String because the detail screen reads it with getStringExtra.
                intent.putExtra("product_id", "" + product.getLiveAdId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Looks up the card's views once, when the view holder is created.
     */
    public static class ProductHolder extends RecyclerView.ViewHolder {
        public TextView productName, price, label, distance, notAvailable;
        public ImageView productIcon;

        public ProductHolder(View v) {
            super(v);
            productName = v.findViewById(R.id.tvProductName);
            price = v.findViewById(R.id.tvPrice);
            label = v.findViewById(R.id.tvLabel);
            distance = v.findViewById(R.id.tvDistance);
            notAvailable = v.findViewById(R.id.tvNotAvailable);
            productIcon = v.findViewById(R.id.imgProductIcon);
        }
    }
}
