/*
 * Lists the seller's own products with title, rate, description, availability label, a two-line
 * activity summary and an image. The "add photos" button starts AddMoreProductPhotoActivity with
 * the live ad id as "product_id". The language is read once in the constructor and picks the
 * summary words and the button text.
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

import igkv.ehaat.Activity.Farmer.AddMoreProductPhotoActivity;
import igkv.ehaat.Model.YourProduct;
import igkv.ehaat.R;
import igkv.ehaat.Utils.AppPreferences;

import java.util.List;

/** The seller's own products with their counts; "add photos" opens the photo screen. */
public class RVYourProductListAdapter extends RecyclerView.Adapter<RVYourProductListAdapter.ProductHolder> {
    public Activity context;
    public List<YourProduct> products;
    public boolean hindi;

    public RVYourProductListAdapter(Activity context, List<YourProduct> products) {
        this.context = context;
        this.products = products;
        // Code "1" selects the Hindi summary and button text for every row.
        hindi = new AppPreferences(context).getLanguage().equals("1");
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_your_product_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductHolder holder, int position) {
        // Final so the button listener can capture this row's product.
        final YourProduct product = products.get(position);
        holder.productName.setText(product.getTitle());
        // The rate is shown with the rupee sign only, with no unit; for example, 25 shows "₹ 25".
        holder.price.setText("₹ " + product.getRate());
        holder.description.setText(product.getDescription());
        holder.notAvailable.setText(product.getNotAvailableLabel());
        // Two lines of counts joined by middle dots. For example, likes 3, views 20 and rating 4
        // give "Likes 3 · Views 20 · Rating 4" on the first line, followed by the wishlist,
        // purchase and chat counts on the second.
        holder.counts.setText(hindi
                ? "पसंद " + product.getLikeCount() + " · देखा " + product.getViewCount() + " · रेटिंग " + product.getRating()
                + "\nपसंदीदा सूची " + product.getWishlistCount() + " · खरीदा " + product.getPurchaseCount() + " · चैट " + product.getChatCount()
                : "Likes " + product.getLikeCount() + " · Views " + product.getViewCount() + " · Rating " + product.getRating()
                + "\nWish lists " + product.getWishlistCount() + " · Purchases " + product.getPurchaseCount() + " · Chats " + product.getChatCount());
        // Only the Hindi case overrides the layout's button text. This stays consistent on
        // recycled rows because hindi is the same for the adapter's whole life.
        if (hindi) {
            holder.addPhotos.setText("और फोटो जोड़ें");
        }
        Glide.with(context).load(product.getImagePath()).placeholder(R.drawable.product_preview)
                .diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().dontTransform().into(holder.productIcon);
        // The listener is on the button, not the whole row, and is replaced on each bind so it
        // opens the product shown now.
        holder.addPhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddMoreProductPhotoActivity.class);
                // Sent as a String, so the photo screen gets a string extra.
                intent.putExtra("product_id", "" + product.getLiveAdId());
                context.startActivity(intent);
            }
        });
    }

    public static class ProductHolder extends RecyclerView.ViewHolder {
        public TextView productName, price, description, notAvailable, counts, addPhotos;
        public ImageView productIcon;

        public ProductHolder(View v) {
            super(v);
            productName = v.findViewById(R.id.tvProductName);
            price = v.findViewById(R.id.tvPrice);
            description = v.findViewById(R.id.tvProductDescription);
            notAvailable = v.findViewById(R.id.tvNotAvailable);
            counts = v.findViewById(R.id.tvCounts);
            addPhotos = v.findViewById(R.id.btnAddPhotos);
            productIcon = v.findViewById(R.id.imgProductIcon);
        }
    }
}
