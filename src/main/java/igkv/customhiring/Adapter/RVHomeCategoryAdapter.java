/*
 * Shows home-page categories as rows of a name and an icon loaded from a URL. Rows are display
 * only, with no click handling.
 */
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

import java.util.ArrayList;

import igkv.customhiring.Model.CategoryHome;
import igkv.customhiring.R;

public class RVHomeCategoryAdapter extends RecyclerView.Adapter<RVHomeCategoryAdapter.CategoryHolder> {
    public Activity activity;
    public ArrayList<CategoryHome> categories;

    public RVHomeCategoryAdapter(Activity activity, ArrayList<CategoryHome> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows come from `ch_row_home_category`, whose name and icon views the holder looks up
        // once.
        return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ch_row_home_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
        CategoryHome category = categories.get(position);
        holder.name.setText(category.getName());
        // Glide loads the icon off the main thread and shows the preview drawable until it arrives
        // or if loading fails.
        Glide.with(activity).load(category.getImageUrl()).placeholder(R.drawable.product_preview).into(holder.icon);
    }

    /**
     * Caches the two child views so binding does not search the row each time.
     */
    public static class CategoryHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView icon;

        public CategoryHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvCategoryName);
            icon = itemView.findViewById(R.id.imgCategoryIcon);
        }
    }
}
