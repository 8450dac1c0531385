/*
 * Shows the user's wishlist, one row_wish_list card per item, with price, quantity, total and
 * three actions. Tapping the card opens the product detail screen. The confirm button asks in a
 * dialog and, on yes, opens the delivery address screen for that product. The delete label asks
 * the same way and, on yes, swaps a new wishlist fragment into frameContainer with arguments
 * naming the product to delete. Captions and dialog text are in Hindi when the language preference
 * is "1", and in English otherwise.
 */
package igkv.ehaat.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import igkv.ehaat.Activity.Deal_Done_Delivery_Address_Activity;
import igkv.ehaat.Activity.SingleProductDetailActivity;
import igkv.ehaat.Fragments.Farmer.Fragment_Wishlist;
import igkv.ehaat.Model.Wishlist;
import igkv.ehaat.R;
import igkv.ehaat.Utils.AppPreferences;

import java.util.List;

public class RVWishlistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Defaults to "2" and is overwritten in the constructor with the stored preference. It is read
     * only there, while the caption branch in onBindViewHolder queries preferences again on each
     * bind.
     */
    public String language = "2";
    public Context context;
    public List<Wishlist> wishlist;
    public AppPreferences preferences;


    public RVWishlistAdapter(Activity context, List<Wishlist> wishlist) {
        this.context = context;
        this.wishlist = wishlist;
        preferences = new AppPreferences(context);
        language = preferences.getLanguage();
    }

    @Override
    public int getItemCount() {
        return wishlist.size();
    }   // counting the card

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

       final Wishlist item =  wishlist.get(position);
        ProductListHolder vhHeader = (ProductListHolder) holder;

        vhHeader.productName.setText(item.getProductName());
        vhHeader.itemId.setText(""+ item.getItemID());


        // Hindi also sets the button and delete captions; the English branch leaves both with the
        // text from the layout.
        if (preferences.getLanguage().equals("1")) {
            vhHeader.price.setText((new StringBuilder().append("दर : ").append(item.getPrice())).toString());
            // For example, quantity 5 with unit kg shows as "Quantity : 5 kg" in English.
            vhHeader.quantity.setText((new StringBuilder().append("मात्रा : ").append(item.getQuantity()).append(" ").append(item.getUnitName())).toString());
            vhHeader.totalAmount.setText((new StringBuilder().append("कुल मूल्य : ").append(item.getAmount())).toString());
            vhHeader.category.setText("वर्ग : "+ item.getCategory());
            vhHeader.confirmButton.setText("खरीदें");
            vhHeader.deleteLabel.setText("हटाएँ");

        } else {
            vhHeader.price.setText((new StringBuilder().append("Price : ").append(item.getPrice())).toString());
            vhHeader.quantity.setText((new StringBuilder().append("Quantity : ").append(item.getQuantity()).append(" ").append(item.getUnitName())).toString());
            vhHeader.totalAmount.setText((new StringBuilder().append("Total amount : ").append(item.getAmount())).toString());
            vhHeader.category.setText("Category : "+ item.getCategory());
        }

        // Glide loading the photo
        Glide.with(context)
                .load(item.getPhotoUrl())
                .placeholder(R.drawable.product_preview)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .dontAnimate()
                .dontTransform()
                .into(vhHeader.productIcon);


        // Tapping the card body opens details keyed by product id, not by the item id shown on the
        // card.
        vhHeader.itemView.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent (context, SingleProductDetailActivity.class);
                intent.putExtra("product_id","" + item.getProductID());
                context.startActivity(intent);
            }
        });


        // The dialog labels are chosen once per bind from the cached language and copied into
        // final locals so the anonymous listeners can capture them.
        String positiveButtonLabel = "Yes";
        String negativeButtonLabel = "No";
        if (language.equals("1")){
            positiveButtonLabel = "हाँ";
            negativeButtonLabel = "नहीं";
        }
        final String finalPositiveButtonLabel = positiveButtonLabel;
        final String finalNegativeButtonLabel = negativeButtonLabel;

        vhHeader.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is built on the adapter's Activity context so it shows over that
                // screen. setCancelable(true) lets back or an outside tap dismiss it without
                // either action running.
                AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                builder1.setMessage(language.equals("1")?"इस सामग्री को ऑर्डर करें?": "Confirm this product?");
                builder1.setCancelable(true);
                builder1.setPositiveButton(finalPositiveButtonLabel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                Intent intent = new Intent(context, Deal_Done_Delivery_Address_Activity.class);
                                // The delivery screen gets the product id under "Product_id" with
                                // a capital P, unlike the "product_id" key used for the detail
                                // screen.
                                intent.putExtra("Product_id", "" + item.getProductID());
                                context.startActivity(intent);

                                // The dialog is dismissed after the new screen has been started.
                                dialog.cancel();
                            }
                        });
                builder1.setNegativeButton(finalNegativeButtonLabel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alert11 = builder1.create();
                alert11.show();

            }
        });

        vhHeader.deleteLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                builder1.setMessage(language.equals("1")?"इस सामग्री को हटाएँ?": "Remove from wishlist?");
                builder1.setCancelable(true);
                builder1.setPositiveButton(finalPositiveButtonLabel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // reload the wishlist fragment, asking it to delete this product
                                Bundle bundle1= new Bundle();
                                // The arguments carry a "delete_item" flag of "Delete" and the
                                // product id, both as Strings, for the new Fragment_Wishlist.
                                bundle1.putString("delete_item","Delete");
                                bundle1.putString("product_id","" + item.getProductID());
                                Fragment fragment = new Fragment_Wishlist();
                                fragment.setArguments(bundle1);
                                // The cast requires the adapter's context to be a
                                // FragmentActivity; any other Activity throws ClassCastException
                                // here.
                                FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                // replace removes whatever fragment sits in frameContainer,
                                // including the current wishlist, and adds the new one. This
                                // adapter's own list is never edited here.
                                fragmentTransaction.replace(R.id.frameContainer, fragment);
                                // commit schedules the transaction to run on the main thread later
                                // rather than at once.
                                fragmentTransaction.commit();
                                dialog.cancel();

                            }
                        });
                builder1.setNegativeButton(finalNegativeButtonLabel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alert11 = builder1.create();
                alert11.show();
            }
        });


    }

        //called by the layout manager when it needs the new view
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View cv = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_wish_list, parent, false);
        return new ProductListHolder(cv);
    }


    /**
     * Caches the card's views once per inflation. confirmButton is a Button, while the delete
     * action is a plain TextView with a click listener.
     */
    public static class ProductListHolder extends RecyclerView.ViewHolder {
        public TextView productName, price, itemId,quantity, totalAmount,
                category, deleteLabel;
        public Button confirmButton;
        public ImageView productIcon;

        public ProductListHolder(View v) {
            super(v);
            productName =  v.findViewById(R.id.tvProductName);
            price =  v.findViewById(R.id.tvPrice);
            itemId =  v.findViewById(R.id.tvItemID);
            quantity = v.findViewById(R.id.tvQuantity);
            totalAmount = v.findViewById(R.id.tvTotalAmount);
            category = v.findViewById(R.id.tvProductCategory);
            deleteLabel = v.findViewById(R.id.tvDelete);
            confirmButton = v.findViewById(R.id.btnConfirm);
            productIcon = v.findViewById(R.id.imgProductIcon);

        }
    }
}
