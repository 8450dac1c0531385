/*
 * Lists product requests made by farmers, one row_request_for_product_list card each. The holder
 * caches the card's views. onBindViewHolder fills in product, farmer, item id and status, chooses
 * Hindi or English captions from the language preference, loads the photo with Glide and sets a
 * tap that opens the requested product detail screen for that item id.
 */
package igkv.ehaat.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import igkv.ehaat.Activity.Farmer.RequestedProductDetailsActivity;
import igkv.ehaat.Model.RequestForProduct;
import igkv.ehaat.R;
import igkv.ehaat.Utils.AppPreferences;

import java.util.List;

public class RVRequestForProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public Context context;
    public List<RequestForProduct> requests;
    public AppPreferences preferences;


    /**
     * The Activity serves as the Context for Glide, for preference access and for launching the
     * detail screen.
     */
    public RVRequestForProductListAdapter(Activity context, List<RequestForProduct> requests) {
        this.context = context;
        this.requests = requests;
        preferences = new AppPreferences(context);
    }

    @Override
    public int getItemCount() {
        return requests.size();
    }   // counting the card

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        final RequestForProduct request  = requests.get(position);
        ProductListHolder vhHeader = (ProductListHolder) holder;

        vhHeader.productName.setText(request.getProductName());
        vhHeader.farmerName.setText(request.getFarmerName());
        // Concatenating with "" turns the item id and the status into text whatever their types,
        // and a null object reference becomes the text "null".
        vhHeader.itemId.setText(""+request.getItemID());
        vhHeader.orderStatus.setText(""+request.getRequestStatus());

        // Language "1" selects Hindi captions. The English branch sets no text on
        // orderStatusHeader, so that header keeps the layout's text there.
        if(preferences.getLanguage().equals("1")){
            vhHeader.orderStatusHeader.setText("ऑर्डर की स्थिति : ");
            vhHeader.requestFrom.setText("मांग कर्ता : ");
            vhHeader.farmerAddress.setText("पता : "+request.getFarmerAddress());
            vhHeader.requestDate.setText("मांग तिथि : "+request.getRequestDate());
        }else{
            vhHeader.requestFrom.setText("Request From : ");
            vhHeader.farmerAddress.setText("Address : "+request.getFarmerAddress());
            vhHeader.requestDate.setText("Request On : "+request.getRequestDate());
        }

        // The placeholder shows until the photo loads. dontTransform skips Glide transformations,
        // and DiskCacheStrategy.ALL keeps both source and resized images on disk.
        Glide.with(context)
                .load(request.getPhotoUrl())
                .placeholder(R.drawable.product_preview)
                .dontTransform()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(vhHeader.productIcon);


        // Set afresh on each bind, so a recycled card opens the item now bound to it.
        vhHeader.itemView.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent (context, RequestedProductDetailsActivity.class);
                // The detail screen receives the item id as a String extra under "item_id".
                intent.putExtra("item_id","" +request.getItemID());
                context.startActivity(intent);
            }
        });
    }

    //called by the layout manager when it needs the new view
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View cv = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_request_for_product_list, parent, false);
        return new ProductListHolder(cv);
    }


    /**
     * Looks up the card's views once per inflation so each bind only sets their content.
     */
    public static class ProductListHolder extends RecyclerView.ViewHolder {
        public TextView productName, farmerName, itemId, orderStatus, orderStatusHeader,
                farmerAddress, requestFrom, requestDate;
        public ImageView productIcon;

        public ProductListHolder(View v) {
            super(v);
            productName =  v.findViewById(R.id.tvProductName);
            farmerName =  v.findViewById(R.id.tvFarmerName);
            itemId =  v.findViewById(R.id.tvItemID);
            orderStatusHeader =  v.findViewById(R.id.tvOrderStatusHeader);
            farmerAddress =  v.findViewById(R.id.tvFarmerAddress);
            requestFrom =  v.findViewById(R.id.tvRequestFrom);
            requestDate =  v.findViewById(R.id.tvRequestDate);
            productIcon =  v.findViewById(R.id.imgProductIcon);
            orderStatus =  v.findViewById(R.id.tvOrderStatus);

        }
    }
}
