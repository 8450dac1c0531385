/*
 * Shows one editable row per product specification and writes what the user types back into the
 * matching ProductSpecification, so the caller's list ends up holding the entered values. Each
 * row's EditText carries its current TextWatcher as its view tag, which lets a recycled row drop
 * the watcher of the row it showed before.
 */
package igkv.customhiring.Adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import igkv.customhiring.Model.ProductSpecification;
import igkv.customhiring.R;

import java.util.ArrayList;
import java.util.List;

public class RVSpecificationFieldAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The empty list is replaced in the constructor by the caller's list, kept by reference so the
     * caller reads the edits directly.
     */
    public List<ProductSpecification> specifications = new ArrayList<>();
    public Context context;

    public RVSpecificationFieldAdapter(Activity activity, List<ProductSpecification> specifications) {

        this.specifications = specifications;
        this.context = activity;
        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return specifications.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        ProductSpecification specification = specifications.get(position);
        final ProductListHolder productListHolder = (ProductListHolder)holder;
        productListHolder.specificationName.setText(specification.getSpecificationName());
        // This view is filled with the specification's current value, not an id.
        productListHolder.specificationId.setText(specification.getSpecificationValue());

        // The hint shows the specification name whenever the field is empty.
        productListHolder.specificationValue.setHint(specification.getSpecificationName());
        // the reused row's watcher goes first, so showing this row's value writes nothing back
        productListHolder.specificationValue.removeTextChangedListener((TextWatcher) productListHolder.specificationValue.getTag());
        productListHolder.specificationValue.setText(specification.getSpecificationValue());

        // keeps the model in step with what the user types
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The position is read when the text changes, not captured at bind time, so the
                // value lands on the item this holder shows now; typing " 45 hp " stores "45 hp".
                specifications.get(holder.getAdapterPosition()).setSpecificationValue(s.toString().trim());

            }
        };
        productListHolder.specificationValue.addTextChangedListener(watcher);
        // Stored so the next bind of this holder can find and remove this watcher before it sets
        // new text.
        productListHolder.specificationValue.setTag(watcher);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ch_row_post_new_add_product_specifications,parent,false);
        return new ProductListHolder(view);
    }

    public static class ProductListHolder extends RecyclerView.ViewHolder {

        public TextView specificationName;
        public TextView specificationId;
        public EditText specificationValue;

        public ProductListHolder(@NonNull View itemView) {
            super(itemView);

            specificationName = (TextView)itemView.findViewById(R.id.tvSpecificationName);
            specificationId = (TextView)itemView.findViewById(R.id.tvSpecificationID);
            specificationValue = (EditText)itemView.findViewById(R.id.etSpecificationValue);


        }
    }
}
