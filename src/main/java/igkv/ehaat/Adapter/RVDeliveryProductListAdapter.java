/*
 * Lists the orders a delivery person carries. Each bind fills the order number, seller, buyer,
 * date and stage with a Hindi or English prefix, loads the product image, and sets a click
 * listener. The listener starts DeliveryItemToBuyerActivity with the item id as
 * "Delivery_Main_ID", the same value shown as the order number. The language is read once in the
 * constructor, and the list is held by reference.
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

import igkv.ehaat.Activity.DeliveryPerson.DeliveryItemToBuyerActivity;
import igkv.ehaat.Model.DeliveryProduct;
import igkv.ehaat.R;
import igkv.ehaat.Utils.AppPreferences;

import java.util.List;

/** The orders a delivery person carries, from seller to buyer; a row opens the delivery. */
public class RVDeliveryProductListAdapter extends RecyclerView.Adapter<RVDeliveryProductListAdapter.DeliveryHolder> {
    public Activity context;
    public List<DeliveryProduct> products;
    public boolean hindi;

    public RVDeliveryProductListAdapter(Activity context, List<DeliveryProduct> products) {
        this.context = context;
        this.products = products;
        // Code "1" selects the Hindi prefixes for every row of this adapter.
        hindi = new AppPreferences(context).getLanguage().equals("1");
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public DeliveryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeliveryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_delivery_product_list, parent, false));
    }

    @Override
    public void onBindViewHolder(DeliveryHolder holder, int position) {
        // Final so the click listener below can capture the product bound to this position.
        final DeliveryProduct product = products.get(position);
        holder.productName.setText(product.getProductName());
        // For example, item id 57 shows "Order No. : 57".
        holder.itemId.setText((hindi ? "ऑर्डर क्र. : " : "Order No. : ") + product.getItemId());
        // The English prefix is "From"; the row joins the name and address with a comma, for
        // example "From : name, address".
        holder.seller.setText((hindi ? "विक्रेता : " : "From : ") + product.getSellerName() + ", " + product.getSellerAddress());
        holder.buyer.setText((hindi ? "खरीदार : " : "To : ") + product.getBuyerName() + ", " + product.getBuyerAddress());
        holder.orderDate.setText((hindi ? "ऑर्डर तिथि : " : "Ordered on : ") + product.getOrderDate());
        // The stage name is shown as sent, with no prefix and no translation.
        holder.orderStatus.setText(product.getStageName());
        Glide.with(context).load(product.getImagePath()).placeholder(R.drawable.product_preview)
                .diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().dontTransform().into(holder.productIcon);
        // A new listener is set on every bind and replaces the old one, so a recycled row opens
        // the order it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DeliveryItemToBuyerActivity.class);
                // Concatenation with "" turns the id into a String, so the receiving screen gets a
                // string extra.
                intent.putExtra("Delivery_Main_ID", "" + product.getItemId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Looks up each row's views once, when the row view is created.
     */
    public static class DeliveryHolder extends RecyclerView.ViewHolder {
        public TextView productName, itemId, seller, buyer, orderDate, orderStatus;
        public ImageView productIcon;

        public DeliveryHolder(View v) {
            super(v);
            productName = v.findViewById(R.id.tvProductName);
            itemId = v.findViewById(R.id.tvItemID);
            seller = v.findViewById(R.id.tvSeller);
            buyer = v.findViewById(R.id.tvBuyer);
            orderDate = v.findViewById(R.id.tvOrderDate);
            orderStatus = v.findViewById(R.id.tvOrderStatus);
            productIcon = v.findViewById(R.id.imgProductIcon);
        }
    }
}
