/*
 * Lists orders waiting for delivery. It reuses the request-list row layout and its holder class
 * from `RVRequestForProductListAdapter`, so both screens share the row design while this one fills
 * it with buyer and order data. A tap opens the delivery screen for that item.
 */
package igkv.customhiring.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import igkv.customhiring.Activity.DeliveryPerson.DeliveryItemToBuyerActivity;
import igkv.customhiring.Model.DeliveryProduct;
import igkv.customhiring.R;
import igkv.customhiring.Utils.AppPreferences;

/** Orders to deliver, in the request row layout; a tap opens the delivery of the item. */
public class RVDeliveryProductListAdapter extends RecyclerView.Adapter<RVRequestForProductListAdapter.ProductListHolder> {
    public Activity activity;
    public List<DeliveryProduct> products;
    /**
     * Read once in the constructor, so a language change shows only after the adapter is rebuilt.
     */
    public boolean hindi;

    public RVDeliveryProductListAdapter(Activity activity, List<DeliveryProduct> products) {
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
    public RVRequestForProductListAdapter.ProductListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RVRequestForProductListAdapter.ProductListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ch_row_request_for_product_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RVRequestForProductListAdapter.ProductListHolder holder, int position) {
        final DeliveryProduct product = products.get(position);
        holder.productName.setText(product.productName);
        // Concatenating with "" turns the id into text before it is shown.
        holder.itemId.setText("" + product.productId);
        // The shared row's "request from" label is relabelled to name the buyer; the buyer's name
        // and address fill the farmer fields.
        holder.requestFrom.setText(hindi ? "ग्राहक : " : "Buyer : ");
        holder.farmerName.setText(product.buyerName);
        holder.farmerAddress.setText(product.buyerAddress);
        holder.requestDate.setText((hindi ? "ऑर्डर तिथि : " : "Order date : ") + product.orderDate);
        holder.orderStatus.setText(product.deliveryStageName);
        // A stock preview image shows while the photo loads or if it fails.
        Glide.with(activity).load(product.imagePath).placeholder(R.drawable.product_preview).into(holder.productIcon);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, DeliveryItemToBuyerActivity.class);
            // The product id is passed as the `Delivery_Main_ID` extra, as a String.
            intent.putExtra("Delivery_Main_ID", "" + product.productId);
            activity.startActivity(intent);
        });
    }
}
