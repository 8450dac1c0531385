/*
 * Binds a list of product records to RecyclerView rows, one inflated row_product_list card per
 * product. onCreateViewHolder inflates the card, and the holder looks up its views once.
 * onBindViewHolder then fills those views for a position: it formats the price, picks Hindi or
 * English labels from the stored language preference, loads the photo with Glide and sets a tap
 * that opens the product detail screen with the product id. The adapter holds the caller's list by
 * reference, so the caller must notify the adapter after changing that list.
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

import igkv.ehaat.Activity.SingleProductDetailActivity;
import igkv.ehaat.Model.ProductBasicDetails;
import igkv.ehaat.R;
import igkv.ehaat.Utils.AppPreferences;

import java.text.DecimalFormat;
import java.util.List;

public class RVProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public Context context;
    public List<ProductBasicDetails> products;
    /**
     * Created once in the constructor, but its language value is read again on every bind, so a
     * changed preference shows on rows bound afterwards.
     */
    public AppPreferences preferences;

    public RVProductListAdapter(Activity context, List<ProductBasicDetails> products) {
        this.context = context;
        this.products = products;
        preferences = new AppPreferences(context);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }   // counting the card

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        final ProductBasicDetails product = products.get(position);
        ProductListHolder vhHeader = (ProductListHolder) holder;
        
        // An empty price is shown as it is; any other value must parse as a double, or
        // Double.valueOf throws NumberFormatException.
        String price = product.getDisplayPrice();
        if (price.length() > 0){
            Double v = Double.valueOf(price);
            // The "0.#" pattern keeps at most one decimal and drops a trailing zero, so "120.00"
            // becomes "120" and "45.50" becomes "45.5".
            DecimalFormat decimalFormat = new DecimalFormat("0.#");
            price = decimalFormat.format(v);
        }

        vhHeader.price.setText(price);
        vhHeader.productName.setText(product.getProductName());
        vhHeader.pricePerUnit.setText(product.getDisplayUnit());
        // Wraps the negotiable flag in brackets, so a value Yes shows as "(Yes)".
        vhHeader.priceNegotiable.setText((new StringBuilder().append("(").append(product.getPriceNegotiable()).append(")").toString()));
        vhHeader.description.setText(product.getProductDescription());
        vhHeader.forSaleRent.setText(product.getForSaleRent());
        vhHeader.distance.setText(product.getDistance());

        // Only the exact string "Y" hides the badge; any other value, including a lowercase "y",
        // shows it. In English the badge keeps the text from the layout, because only the Hindi
        // branch replaces it.
        if (product.getIsAvailable().equals("Y"))
        vhHeader.notAvailable.setVisibility(View.GONE);
        else {
            vhHeader.notAvailable.setVisibility(View.VISIBLE);
            if (preferences.getLanguage().equals("1"))
                vhHeader.notAvailable.setText("उपलब्ध नहीं");
        }

        // Language "1" selects Hindi labels; any other value falls to English.
        if (preferences.getLanguage().equals("1")) {
            vhHeader.sellerAddress.setText(new StringBuilder().append("जिला : ").append(product.getSellerDistrict()).append(", तह॰ : ").append(product.getSellerBlock()).toString());
            vhHeader.category.setText((new StringBuilder().append("वर्ग : ").append(product.getCategory())).toString());
            vhHeader.kmHeader.setText(" कि॰मी॰");

        } else {
            vhHeader.sellerAddress.setText(new StringBuilder().append("District : ").append(product.getSellerDistrict()).append(", Block : ").append(product.getSellerBlock()).toString());
            vhHeader.category.setText((new StringBuilder().append("Category : ").append(product.getCategory())).toString());
            vhHeader.kmHeader.setText(" K.M.");
        }

        // Glide loading the photo

        Glide.with(context)
                .load(product.getProductPhotoUrl())
                .dontAnimate()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.product_preview)
                .into(vhHeader.productIcon);


        // A new listener is set on each bind, so the captured product always matches the row's
        // current position after the view is recycled.
        vhHeader.itemView.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent (context, SingleProductDetailActivity.class);
                // The id is passed as a String extra under "product_id", built by string
                // concatenation whatever its type.
                intent.putExtra("product_id","" + product.getProductId());
                context.startActivity(intent);
            }
        });
    }

    //called by the layout manager when it needs the new view
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View cv = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_product_list, parent, false);
        return new ProductListHolder(cv);

    }


    /**
     * Caches the row's views so findViewById runs once per inflated row rather than on each bind.
     */
    public static class ProductListHolder extends RecyclerView.ViewHolder {
        public TextView price, productName, pricePerUnit, priceNegotiable, description, sellerAddress,
                 forSaleRent, category, notAvailable, distance, kmHeader;
        public ImageView productIcon;

        public ProductListHolder(View v) {
            super(v);
            productName = v.findViewById(R.id.tvProductName);
            description = v.findViewById(R.id.tvProductDescription);
            price = v.findViewById(R.id.tvPrice);
            category = v.findViewById(R.id.tvProductCategory);
            sellerAddress = v.findViewById(R.id.tvSellerAddress);
            priceNegotiable = v.findViewById(R.id.tvPriceNegotiable);
            forSaleRent = v.findViewById(R.id.tvForRentOrSale);
            pricePerUnit = v.findViewById(R.id.tvPricePerUnit);
            notAvailable = v.findViewById(R.id.tvNotAvailable);
            distance = v.findViewById(R.id.tvDistance);
            kmHeader = v.findViewById(R.id.tvKMHeader);
            
            productIcon = v.findViewById(R.id.imgProductIcon);
        }

    }
}
