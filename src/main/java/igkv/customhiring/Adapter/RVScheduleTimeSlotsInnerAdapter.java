/*
 * Binds a list of label/value pairs into checkbox rows, showing each value in a text view and each
 * label as the checkbox text. The row layout is shared with a filter screen: the holder hides its
 * icon and paints the row and checkbox with a fixed background colour once, when the holder is
 * created.
 */
package igkv.customhiring.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import igkv.customhiring.Model.SpinnerModel;
import igkv.customhiring.R;

import java.util.ArrayList;

public class RVScheduleTimeSlotsInnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public Context context;
    public ArrayList<SpinnerModel> items;

    /**
     * Items are held by reference and this adapter never changes them.
     */
    public RVScheduleTimeSlotsInnerAdapter(Context activity, ArrayList<SpinnerModel> items) {

        this.items = items;
        this.context = activity;
        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final SpinnerModel model = items.get(position);

        final ProductListHolder innerHolder = (ProductListHolder)holder;

        // Only the two texts are set per bind; the checkbox's checked state is not touched here.
        innerHolder.categoryId.setText(model.getValue());
        innerHolder.optionCheckBox.setText(model.getItem());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ch_row_filter_inner,parent,false);
        return new ProductListHolder(view);
    }

    public static class ProductListHolder extends RecyclerView.ViewHolder {

        public TextView categoryId;
        public ImageView categoryIcon;
        public CheckBox optionCheckBox;
        public RelativeLayout wrapper;

        public ProductListHolder(@NonNull View itemView) {
            super(itemView);

            categoryId = itemView.findViewById(R.id.tvCategoryID);
            categoryIcon = itemView.findViewById(R.id.categoryIcon);
            // Hidden at creation rather than per bind, since binding never changes the icon's
            // visibility for any row.
            categoryIcon.setVisibility(View.GONE);
            optionCheckBox = itemView.findViewById(R.id.chkInnerOptions);
            wrapper = itemView.findViewById(R.id.relativeWraper);
            // Both colours are set at creation because binding never changes them, so every
            // recycled row keeps them.
            wrapper.setBackgroundColor(Color.parseColor("#d8ffe9"));
            optionCheckBox.setBackgroundColor(Color.parseColor("#d8ffe9"));
        }
    }
}
