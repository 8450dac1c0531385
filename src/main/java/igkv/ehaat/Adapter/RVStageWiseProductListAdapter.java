/*
 * Lists delivery stages with the number of orders in each. A tapped row replaces frameContainer
 * with a new Fragment_Request_For_Product_List, adds it to the back stack, and passes the stage id
 * as the "delivery_stage_id" string argument. The context must be a FragmentActivity with
 * frameContainer, because the click casts it.
 */
package igkv.ehaat.Adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import igkv.ehaat.Fragments.Farmer.Fragment_Request_For_Product_List;
import igkv.ehaat.Model.DeliveryStageProductCount;
import igkv.ehaat.R;

import java.util.List;

/** One row a delivery stage with its number of orders; a row lists the orders of that stage. */
public class RVStageWiseProductListAdapter extends RecyclerView.Adapter<RVStageWiseProductListAdapter.StageHolder> {
    public Activity context;
    /**
     * Held by reference; the caller notifies the adapter after changing it.
     */
    public List<DeliveryStageProductCount> stages;

    public RVStageWiseProductListAdapter(Activity context, List<DeliveryStageProductCount> stages) {
        this.context = context;
        this.stages = stages;
    }

    @Override
    public int getItemCount() {
        return stages.size();
    }

    @Override
    public StageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_stage_wise_product, parent, false));
    }

    @Override
    public void onBindViewHolder(StageHolder holder, int position) {
        // Final so the click listener can capture the stage bound to this row.
        final DeliveryStageProductCount stage = stages.get(position);
        holder.stageName.setText(stage.getActionName());
        // Concatenation with "" turns the count into text. A bare int passed to setText would be
        // taken as a string resource id.
        holder.productCount.setText("" + stage.getProductCount());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The stage id travels as a String argument; the list fragment gets no other data.
                bundle.putString("delivery_stage_id", "" + stage.getDeliveryStageId());
                Fragment fragment = new Fragment_Request_For_Product_List();
                // Each tap builds a new fragment; Back pops it off the stack and returns to this
                // list.
                fragment.setArguments(bundle);
                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frameContainer, fragment).addToBackStack(null).commit();
            }
        });
    }

    public static class StageHolder extends RecyclerView.ViewHolder {
        public TextView stageName, productCount;

        public StageHolder(View v) {
            super(v);
            stageName = v.findViewById(R.id.tvStageName);
            productCount = v.findViewById(R.id.tvProductCount);
        }
    }
}
