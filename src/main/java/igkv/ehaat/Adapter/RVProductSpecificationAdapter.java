/*
 * Shows product specifications as read-only name and value pairs, one
 * row_show_product_specification row each. onBindViewHolder writes the name with a " : " suffix
 * and the value into the holder's two text views, which are looked up once when the row is
 * inflated.
 */
package igkv.ehaat.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import igkv.ehaat.Model.ProductSpecification;
import igkv.ehaat.R;

import java.util.ArrayList;
import java.util.List;

public class RVProductSpecificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The constructor replaces this initial empty list with its argument, so the caller's list is
     * the one counted and bound.
     */
    public List<ProductSpecification> specifications =  new ArrayList<>();
    public Context context;


    public RVProductSpecificationAdapter(Activity context,  List<ProductSpecification> specifications) {
        this.specifications = specifications;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return specifications.size();
    }   // counting the card

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        final ProductSpecification specification = specifications.get(position);
        ProductListHolder vhHeader = (ProductListHolder) holder;

        // For example, a name Weight and a value 10 kg show as "Weight : " beside "10 kg".
        vhHeader.specificationName.setText(specification.getSpecificationName()+" : ");
        vhHeader.specificationValue.setText(specification.getSpecificationValue());

    }

    //called by the layout manager when it needs the new view
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View cv = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_show_product_specification, parent, false);
        return new ProductListHolder(cv);
    }


    /**
     * Finds the two text views once per inflated row so binding only sets their text.
     */
    public static class ProductListHolder extends RecyclerView.ViewHolder {
        public TextView specificationName, specificationValue;

        public ProductListHolder(View v) {
            super(v);
            specificationName = v.findViewById(R.id.tvSpecificationName);
            specificationValue = v.findViewById(R.id.tvSpecificationValue);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
}
