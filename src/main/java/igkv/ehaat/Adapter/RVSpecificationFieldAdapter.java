/*
 * Presents editable specification fields for a product being posted, one
 * row_post_new_add_product_specifications row per specification. Each bind shows the name as both
 * label and hint, fills the input with the current value, and attaches a TextWatcher. The watcher
 * writes every edit, trimmed, back into the ProductSpecification object in the list, so the caller
 * reads entered values straight from the list it passed in.
 */
package igkv.ehaat.Adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import igkv.ehaat.Model.ProductSpecification;
import igkv.ehaat.R;

import java.util.ArrayList;
import java.util.List;

public class RVSpecificationFieldAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public List<ProductSpecification> specifications =  new ArrayList<>();
    public Context context;


    public RVSpecificationFieldAdapter(Activity context,  List<ProductSpecification> specifications) {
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

        vhHeader.specificationName.setText(specification.getSpecificationName());
        // The specificationId view receives the specification value, not a name or an id.
        vhHeader.specificationId.setText(specification.getSpecificationValue());
        vhHeader.specificationValueInput.setHint(specification.getSpecificationName());
        // The value is set before the watcher below is added, so this setText does not fire that
        // watcher and writes nothing back.
        vhHeader.specificationValueInput.setText(specification.getSpecificationValue());

        vhHeader.specificationValueInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the holder's current adapter position rather than the position bound, so
                // the write goes to the row as it stands now. The text is trimmed, so " 5 kg " is
                // stored as "5 kg".
                specifications.get(holder.getAdapterPosition()).setSpecificationValue(s.toString().trim());

            }
        });

    }

    //called by the layout manager when it needs the new view
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View cv = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_post_new_add_product_specifications, parent, false);
        return new ProductListHolder(cv);
    }


    /**
     * Finds the label, the value view and the input once per inflated row.
     */
    public static class ProductListHolder extends RecyclerView.ViewHolder {
        public TextView specificationName, specificationId;
        public EditText specificationValueInput;

        public ProductListHolder(View v) {
            super(v);
            specificationName = v.findViewById(R.id.tvSpecificationName);
            specificationId = v.findViewById(R.id.tvSpecificationID);
            specificationValueInput = v.findViewById(R.id.etSpecificationValue);

        }
    }
}
