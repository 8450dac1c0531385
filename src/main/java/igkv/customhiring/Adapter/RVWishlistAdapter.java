/*
 * Shows wishlist items with name, item id, rent-or-sale text, price, category and photo, plus two
 * actions per row. Tapping the row opens the product details; confirm asks in a dialog and then
 * opens the rent scheduling screen; delete asks and then swaps a new Fragment_Wishlist, carrying
 * the product id and a delete flag, into the frame container. The language is read once in the
 * constructor and picks the Devanagari or English texts for labels and dialogs.
 */
package igkv.customhiring.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import igkv.customhiring.Activity.Rent_Schedule_Activity;
import igkv.customhiring.Activity.SingleProductDetailActivity;
import igkv.customhiring.Fragments.Farmer.Fragment_Wishlist;
import igkv.customhiring.Model.Wishlist;
import igkv.customhiring.R;
import igkv.customhiring.Utils.AppPreferences;

import java.util.List;

public class RVWishlistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public Context context;
    public List<Wishlist> wishlist;
    /**
     * Holds "2" only until the constructor overwrites it with the stored preference; the value "1"
     * selects the Devanagari texts.
     */
    public String language = "2";
    public AppPreferences preferences;

    public RVWishlistAdapter(Activity activity, List<Wishlist> wishlist) {

        this.context = activity;
        this.wishlist = wishlist;
        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        preferences = new AppPreferences(context);
        // Read once, so a language change applies only to adapters created after it.
        language = preferences.getLanguage();
    }

    @Override
    public int getItemCount() {
        return wishlist.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final Wishlist item = wishlist.get(position);

        final ProductListHolder productListHolder = (ProductListHolder)holder;
        productListHolder.productName.setText(item.getProductName());
        // Concatenating with "" keeps setText from treating a number as a resource id.
        productListHolder.itemId.setText(""+item.getItemID());
        productListHolder.forRentOrSale.setText(item.getFarRentSale());

        // Only the "1" branch sets the confirm and delete texts; any other language keeps the
        // texts from the row layout.
        if(language.equals("1")) {

            productListHolder.confirmView.setText("ऑर्डर करें");
            productListHolder.deleteView.setText("हटाएँ");

            productListHolder.price.setText("दर : "+item.getPrice());
            productListHolder.category.setText("वर्ग : "+item.getCategory());

        }
        else
        {

            productListHolder.category.setText("Category : "+item.getCategory());
            productListHolder.price.setText("Price : "+item.getPrice());
        }



        // RESULT caches only the sized image on disk, unlike the ALL strategy the request and
        // search lists use.
        Glide.with(context).load(item.getPhotoUrl()).placeholder(R.drawable.product_preview).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().dontTransform().into(productListHolder.productIcon);

        productListHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent detailIntent = new Intent(context, SingleProductDetailActivity.class);
                detailIntent.putExtra("product_id", ""+item.getProductID());
                context.startActivity(detailIntent);

            }
        });

        // Chosen once per bind and declared final so the dialog listeners below can capture them.
        final String yes,no;
        if(language.equals("1")) {

            yes = "हाँ";
            no = "नहीं";

        } else {

            yes = "Yes";
            no = "No";
        }

        productListHolder.confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(language.equals("1")?"इस सामग्री को ऑर्डर करें?":"Confirm this product?");
                // Cancelable, so back or a tap outside closes the dialog with no action taken.
                builder.setCancelable(true);

                builder.setPositiveButton(yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {


                        Intent intent = new Intent(context, Rent_Schedule_Activity.class);
                        // owner_id is sent empty; only the product id is known in this row.
                        intent.putExtra("product_id",""+item.getProductID());
                        intent.putExtra("owner_id","");
                        context.startActivity(intent);
                        dialog.cancel();
                    }
                });

                builder.setNegativeButton(no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();

            }
        });

        productListHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(language.equals("1")?"इस सामग्री को हटाएँ?":"Remove from wishlist?");
                builder.setCancelable(true);

                builder.setPositiveButton(yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Bundle bundle = new Bundle();
                        // The removal is left to the new Fragment_Wishlist that receives these
                        // arguments; this adapter never changes its own list.
                        bundle.putString("delete_item","Delete");
                        bundle.putString("product_id",""+item.getProductID());
                        Fragment fragment = new Fragment_Wishlist();
                        fragment.setArguments(bundle);
                        // context must be a FragmentActivity whose layout has R.id.frameContainer;
                        // replace swaps out the fragment held there, so the whole wishlist screen
                        // is rebuilt rather than this row being removed in place.
                        FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frameContainer, fragment);
                        fragmentTransaction.commit();
                        // commit only schedules the transaction, so the dialog closes before the
                        // new fragment is attached.
                        dialog.cancel();
                    }
                });

                builder.setNegativeButton(no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();

            }
        });


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ch_row_wish_list,parent,false);
        return new ProductListHolder(view);
    }

    public static class ProductListHolder extends RecyclerView.ViewHolder {

        public TextView productName;
        public ImageView productIcon;
        public TextView price;
        public TextView forRentOrSale;
        public TextView itemId;
        public TextView category;
        public TextView deleteView, confirmView;

        public ProductListHolder(@NonNull View itemView) {
            super(itemView);

            productName = (TextView)itemView.findViewById(R.id.tvProductName);
            price = (TextView)itemView.findViewById(R.id.tvPrice);
            forRentOrSale = (TextView)itemView.findViewById(R.id.tvForRentOrSale);
            itemId = (TextView)itemView.findViewById(R.id.tvItemID);
            category = (TextView)itemView.findViewById(R.id.tvProductCategory);
            deleteView = (TextView)itemView.findViewById(R.id.tvDelete);
            confirmView = (TextView)itemView.findViewById(R.id.tvConfirm);
            productIcon = (ImageView)itemView.findViewById(R.id.imgProductIcon);
        }
    }
}
