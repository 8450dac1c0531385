/*
 * Shows the home category strip. Tapping a category saves its id in AppPreferences, then replaces
 * frameContainer with a new Fragment_Product_List whose only argument is show_key "filter". The
 * category id travels through preferences, not through the bundle. The context must be a
 * FragmentActivity whose layout has frameContainer, because the click casts it.
 */
package igkv.ehaat.Adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import igkv.ehaat.Fragments.Fragment_Product_List;
import igkv.ehaat.Model.CategoryHome;
import igkv.ehaat.R;
import igkv.ehaat.Utils.AppPreferences;

import java.util.ArrayList;

/** The home category strip; a category opens the product list filtered to it. */
public class RVHomeCategoryAdapter extends RecyclerView.Adapter<RVHomeCategoryAdapter.CategoryHolder> {
    /**
     * Used for Glide and, on click, cast to FragmentActivity to reach its fragment manager.
     */
    public Activity context;
    public ArrayList<CategoryHome> categories;

    public RVHomeCategoryAdapter(Activity context, ArrayList<CategoryHome> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_category, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        final CategoryHome category = categories.get(position);
        holder.name.setText(category.getName());
        // Each bind loads this category's image into the reused icon view, with the placeholder
        // shown until it arrives.
        Glide.with(context).load(category.getImagePath()).placeholder(R.drawable.product_preview).into(holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bundle carries only the mode, "filter"; the category itself is not in it.
                Bundle bundle = new Bundle();
                bundle.putString("show_key", "filter");
                // The id is saved before the transaction, so it is already in preferences when the
                // new fragment is created.
                new AppPreferences(context).setFilterCategoryId(category.getAdCategoryId());
                // Each tap creates a new fragment. The transaction goes onto the back stack, so
                // Back returns to the screen that held this strip.
                Fragment fragment = new Fragment_Product_List();
                fragment.setArguments(bundle);
                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frameContainer, fragment).addToBackStack(null).commit();
            }
        });
    }

    public static class CategoryHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView icon;

        public CategoryHolder(View v) {
            super(v);
            name = v.findViewById(R.id.tvCategoryName);
            icon = v.findViewById(R.id.imgCategoryIcon);
        }
    }
}
