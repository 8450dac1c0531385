/*
 * Lists the buyer's orders with title, order number, order date, a delivery line and an image. The
 * delivery line depends on the order's delivered flag: the delivery date when it is "1", otherwise
 * the expected date. The language is read once in the constructor and picks every prefix. The list
 * is held by reference.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import igkv.ehaat.Model.YourOrder;
import igkv.ehaat.R;
import igkv.ehaat.Utils.AppPreferences;

import java.util.List;

/** The buyer's orders: when each was ordered and when it came or is expected. */
public class RVYourOrdersListAdapter extends RecyclerView.Adapter<RVYourOrdersListAdapter.OrderHolder> {
    public Activity context;
    public List<YourOrder> orders;
    public boolean hindi;

    public RVYourOrdersListAdapter(Activity context, List<YourOrder> orders) {
        this.context = context;
        this.orders = orders;
        // Code "1" selects the Hindi prefixes for every row.
        hindi = new AppPreferences(context).getLanguage().equals("1");
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_your_orders, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderHolder holder, int position) {
        YourOrder order = orders.get(position);
        holder.productName.setText(order.getProductTitle());
        // For example, order 120 shows "Order No. : 120" in English.
        holder.orderId.setText((hindi ? "ऑर्डर क्र. : " : "Order No. : ") + order.getDeliveryMainId());
        holder.orderDate.setText((hindi ? "ऑर्डर तिथि : " : "Ordered on : ") + order.getOrderDate());
        // Only the exact string "1" counts as delivered. For example, "0" shows "Expected by : "
        // with the expected date, and a null flag would throw.
        if (order.getIsDelivered().equals("1")) {
            holder.deliveryStatus.setText((hindi ? "डिलीवरी हो गई : " : "Delivered on : ") + order.getDeliveryDate());
        } else {
            // Both branches set the same view, so a recycled row never keeps the previous order's
            // status.
            holder.deliveryStatus.setText((hindi ? "अपेक्षित डिलीवरी : " : "Expected by : ") + order.getExpectedDeliveryDate());
        }
        // RESULT disk caching keeps finished thumbnails for when the list scrolls back.
        Glide.with(context).load(order.getImagePath()).placeholder(R.drawable.product_preview)
                .diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().dontTransform().into(holder.productIcon);
    }

    public static class OrderHolder extends RecyclerView.ViewHolder {
        public TextView productName, orderId, orderDate, deliveryStatus;
        public ImageView productIcon;

        public OrderHolder(View v) {
            super(v);
            productName = v.findViewById(R.id.tvProductName);
            orderId = v.findViewById(R.id.tvOrderID);
            orderDate = v.findViewById(R.id.tvOrderDate);
            deliveryStatus = v.findViewById(R.id.tvDeliveryStatus);
            productIcon = v.findViewById(R.id.imgProductIcon);
        }
    }
}
