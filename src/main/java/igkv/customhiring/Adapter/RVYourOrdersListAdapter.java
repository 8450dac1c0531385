package igkv.customhiring.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import igkv.customhiring.Model.YourOrder;
import igkv.customhiring.R;
import igkv.customhiring.Utils.AppPreferences;

public class RVYourOrdersListAdapter extends RecyclerView.Adapter<RVYourOrdersListAdapter.OrderHolder> {
    public Activity activity;
    public List<YourOrder> orders;
    public boolean hindi;

    public RVYourOrdersListAdapter(Activity activity, List<YourOrder> orders) {
        this.activity = activity;
        this.orders = orders;
        hindi = new AppPreferences(activity).getLanguage().equals("1");
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @NonNull
    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ch_row_your_orders, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder holder, int position) {
        YourOrder order = orders.get(position);
        holder.name.setText(order.productTitle);
        holder.orderDate.setText((hindi ? "ऑर्डर तिथि : " : "Ordered on : ") + order.orderDate);
        holder.status.setText(order.isDelivered.equals("1")
                ? (hindi ? "प्राप्त हुआ : " : "Delivered on : ") + order.deliveryDate
                : (hindi ? "अपेक्षित तिथि : " : "Expected on : ") + order.expectedDeliveryDate);
        Glide.with(activity).load(order.imagePath).placeholder(R.drawable.product_preview).into(holder.photo);
    }

    public static class OrderHolder extends RecyclerView.ViewHolder {
        public TextView name, orderDate, status;
        public ImageView photo;

        public OrderHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvProductName);
            orderDate = itemView.findViewById(R.id.tvOrderDate);
            status = itemView.findViewById(R.id.tvDeliveryStatus);
            photo = itemView.findViewById(R.id.imgProductIcon);
        }
    }
}
