/*
 * Lists searchable products and narrows them as the user types, matching the query
 * case-insensitively against each product's search tag. The constructor keeps the passed list as
 * the displayed list and copies its elements into allProducts, the full set every search starts
 * from. filter rebuilds displayedProducts, tells the hosting screen the query and whether anything
 * matched, then refreshes the view. Tapping a row opens that product's detail screen.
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

import igkv.customhiring.Activity.ProductSearchActivity;
import igkv.customhiring.Activity.SingleProductDetailActivity;
import igkv.customhiring.Model.ProductSearch;
import igkv.customhiring.R;
import igkv.customhiring.Utils.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class RVSearchProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public Context context;
    /**
     * allProducts is filled once in the constructor and only read afterwards, so each search runs
     * over the full original set.
     */
    public List<ProductSearch> allProducts = new ArrayList<>(), filteredProducts = new ArrayList<>();
    /**
     * Starts as the caller's own list; after the first filter call it is a new list, so later
     * changes to the caller's list no longer reach the adapter.
     */
    public List<ProductSearch> displayedProducts;
    public AppPreferences preferences;

    public RVSearchProductAdapter(Activity activity, List<ProductSearch> products) {

        this.context = activity;
        this.displayedProducts = products;


        allProducts.addAll(products);
        filteredProducts.addAll(products);

        preferences = new AppPreferences(activity);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /*Search Functionality*/

    public boolean contains(String rawText, String keyword) {
        // support NULLs
        rawText = rawText == null ? "" : rawText;
        keyword = keyword == null ? "" : keyword;
        // case insensitivity required
        rawText = rawText.toLowerCase();
        keyword = keyword.toLowerCase();
        // A null on either side counts as empty, and an empty keyword is inside any text, so
        // contains(null, null) is true; contains("Rotavator", "ROTA") is true after both are
        // lower-cased to "rotavator" and "rota".
        return rawText.contains(keyword);
    }

    // this method is responsible for displaying the appropriately filtered data
    public void filter(String strSearch) {

        // strSearch must not be null, and context must be a ProductSearchActivity because filter
        // casts it to call back the screen; any other Activity throws ClassCastException.
        strSearch = strSearch.toString();

        ((ProductSearchActivity)context).setTextForNotFound(strSearch);

        filteredProducts = new ArrayList<>();

        // An empty query restores every product in its original order.
        if (strSearch.length() == 0) {
            // clear data
            displayedProducts = new ArrayList<>();

            // add back all available data
            displayedProducts.addAll(allProducts);

            notifyDataSetChanged();
        } else {


            filteredProducts.clear();
            displayedProducts = new ArrayList<>();

            // Scans allProducts in order, so matches keep that order; tags "Tractor" and "Mini
            // tractor" with query "TRAC" both match and stay in that order.
            for (int i = 0; i < allProducts.size(); i++) {

                if (contains(allProducts.get(i).getSearch_tag(), strSearch)) {

                    // Each match is a new ProductSearch built from the eight fields of the
                    // original, and that same new object goes into both filteredProducts and
                    // displayedProducts.
                    ProductSearch productObject = new ProductSearch(allProducts.get(i).getProductID(), allProducts.get(i).getProductTitle(), allProducts.get(i).getProductPhoto(), allProducts.get(i).getDescription(), allProducts.get(i).getCategory_id(), allProducts.get(i).getFor_rent_sale(), allProducts.get(i).getSearch_tag(), allProducts.get(i).getDistance());
                    filteredProducts.add(productObject);
                    displayedProducts.add(productObject);
                }


            }


        }

        // The screen is told after every call, the empty-query path included, whether the shown
        // list is empty.
        if (displayedProducts.size() == 0) {

            ((ProductSearchActivity)context).orderEmpty();

        } else {

            ((ProductSearchActivity)context).orderAvaiable();
        }

        notifyDataSetChanged();


    }


    @Override
    public int getItemCount() {
        return displayedProducts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final ProductSearch product = displayedProducts.get(position);

        final ProductListHolder productListHolder = (ProductListHolder)holder;
        // getProductID goes straight to setText, so it must return text; the category id is
        // prefixed with "" so it is shown as text too.
        productListHolder.productId.setText(product.getProductID());
        productListHolder.productName.setText(product.getProductTitle());

        if (preferences.getLanguage().equals("1")) {

            productListHolder.distance.setText("दूरी : "+product.getDistance()+" कि॰मी॰");
        }
        else {

            productListHolder.distance.setText("Distance : "+product.getDistance()+" K.M.");

        }
        productListHolder.description.setText(product.getDescription());
        productListHolder.categoryId.setText(""+product.getCategory_id());


        Glide.with(context).load(product.getProductPhoto()).placeholder(R.drawable.product_preview).dontAnimate().dontTransform().diskCacheStrategy(DiskCacheStrategy.ALL).into(productListHolder.productIcon);

        productListHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent productDetailIntent = new Intent(context, SingleProductDetailActivity.class);
                // The id goes under "product_id", the same key the wishlist rows use to open this
                // screen.
                productDetailIntent.putExtra("product_id", product.getProductID());
                context.startActivity(productDetailIntent);

            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ch_row_search_product_list,parent,false);
        return new ProductListHolder(view);
    }

    public static class ProductListHolder extends RecyclerView.ViewHolder {

        public TextView productName;
        public ImageView productIcon;
        public TextView description,distance;
        public TextView categoryId,productId;

        public ProductListHolder(@NonNull View itemView) {
            super(itemView);

            productName = (TextView)itemView.findViewById(R.id.tvProductName);
            distance = (TextView)itemView.findViewById(R.id.tvDistance);
            description = itemView.findViewById(R.id.tvProductDescription);
            categoryId = itemView.findViewById(R.id.tvCategoryID);
            productId = (TextView)itemView.findViewById(R.id.tvProductID);
            productIcon = (ImageView)itemView.findViewById(R.id.imgProductIcon);
        }
    }


}
