/*
 * Shows a list of product requests as rows with product name, farmer name, item id, status,
 * address, date and photo, and opens a details screen for the tapped row. The list passed in is
 * held by reference, so row count and bound data follow that list as it stands when RecyclerView
 * asks. Labels are picked from the stored language on each bind: the value "1" selects the
 * Devanagari texts and any other value the English ones.
 */
package igkv.customhiring.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import igkv.customhiring.Activity.Farmer.RequestedProductDetailsActivity;
import igkv.customhiring.Model.RequestForProduct;
import igkv.customhiring.R;
import igkv.customhiring.Utils.AppPreferences;

import java.util.List;

public class RVRequestForProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public Context context;
    public List<RequestForProduct> requests;
    public AppPreferences preferences;

    public RVRequestForProductListAdapter(Activity activity, List<RequestForProduct> requests) {

        this.context = activity;
        this.requests = requests;
        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Preferences are created once, but getLanguage is asked again on every bind, so a
        // language change shows on rows bound after it.
        preferences = new AppPreferences(activity);
    }

    @Override
    public int getItemCount() {
        return requests.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final RequestForProduct request = requests.get(position);

        final ProductListHolder productListHolder = (ProductListHolder)holder;
        productListHolder.productName.setText(request.getProductName());
        productListHolder.farmerName.setText(request.getFarmerName());
        // Concatenating with "" makes a String, so setText shows the id as text; a bare int would
        // be looked up as a resource id instead.
        productListHolder.itemId.setText(""+request.getItemID());

        // A non-empty status is shown as is; an empty one becomes a fixed Devanagari label when
        // the language is "1" and blank otherwise, so a recycled row never keeps an older status.
        // getRequestStatus must not return null here.
        if(!request.getRequestStatus().equals(""))
            productListHolder.orderStatus.setText(""+request.getRequestStatus());
        else {

            if(preferences.getLanguage().equals("1"))
                productListHolder.orderStatus.setText("नया ऑर्डर");
            else
                productListHolder.orderStatus.setText("");
        }

        // In the English branch orderStatusHeader is not set and keeps whatever text the row
        // layout gives it.
        if(preferences.getLanguage().equals("1")) {

            productListHolder.orderStatusHeader.setText("ऑर्डर की स्थिति : ");
            productListHolder.requestFrom.setText("मांग कर्ता : ");
            productListHolder.farmerAddress.setText("पता : "+request.getFarmerAddress());
            productListHolder.requestDate.setText("मांग तिथि : "+request.getRequestDate());
        }
        else
        {
            productListHolder.requestFrom.setText("Request From : ");
            productListHolder.farmerAddress.setText("Address : "+request.getFarmerAddress());
            productListHolder.requestDate.setText("Request On : "+request.getRequestDate());
        }

        // Glide shows the placeholder until the photo loads; DiskCacheStrategy.ALL keeps both the
        // fetched source and the sized result on disk, and dontTransform with dontAnimate shows
        // the image as decoded, with no fade.
        Glide.with(context).load(request.getPhotoUrl()).placeholder(R.drawable.product_preview).dontTransform().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(productListHolder.productIcon);

        productListHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item id travels as a String extra under "item_id", so the details screen has
                // to read it as a String.
                Intent productDetailsIntent = new Intent(context, RequestedProductDetailsActivity.class);
                productDetailsIntent.putExtra("item_id",""+request.getItemID());
                context.startActivity(productDetailsIntent);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ch_row_request_for_product_list,parent,false);
        return new ProductListHolder(view);
    }

    /**
     * Looks each row view up once, when the holder is created, so binding does not search the
     * layout again for every position.
     */
    public static class ProductListHolder extends RecyclerView.ViewHolder {

        public TextView productName;
        public ImageView productIcon;
        public TextView farmerName,farmerAddress;
        public TextView orderStatus,requestFrom;
        public TextView requestDate,orderStatusHeader;
        public TextView itemId;

        public ProductListHolder(@NonNull View itemView) {
            super(itemView);

            productName = (TextView)itemView.findViewById(R.id.tvProductName);
            farmerName = (TextView)itemView.findViewById(R.id.tvFarmerName);
            itemId = (TextView)itemView.findViewById(R.id.tvItemID);
            orderStatusHeader = (TextView)itemView.findViewById(R.id.tvOrderStatusHeader);
            farmerAddress = (TextView)itemView.findViewById(R.id.tvFarmerAddress);
            requestFrom = (TextView)itemView.findViewById(R.id.tvRequestFrom);
            requestDate = (TextView)itemView.findViewById(R.id.tvRequestDate);
            productIcon = (ImageView)itemView.findViewById(R.id.imgProductIcon);
            orderStatus = (TextView)itemView.findViewById(R.id.tvOrderStatus);
        }
    }
}
