/*
 * Lists request stages as plain text rows reading "title (count)". Tapping a row swaps the
 * activity's `frameContainer` for a request-list fragment filtered by that stage's id. The host
 * activity must be a `FragmentActivity` whose layout has that container.
 */
package igkv.customhiring.Adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import igkv.customhiring.Fragments.Farmer.Fragment_Request_For_Product_List;
import igkv.customhiring.Model.DeliveryStageProductCount;
import igkv.customhiring.R;

/** One row a request stage with its count; a tap lists that stage's requests. */
public class RVStageWiseProductListAdapter extends RecyclerView.Adapter<RVStageWiseProductListAdapter.StageHolder> {
    public Activity activity;
    public List<DeliveryStageProductCount> stages;

    public RVStageWiseProductListAdapter(Activity activity, List<DeliveryStageProductCount> stages) {
        this.activity = activity;
        this.stages = stages;
    }

    @Override
    public int getItemCount() {
        return stages.size();
    }

    @NonNull
    @Override
    public StageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(activity);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Padding is in raw pixels and the text size is 17sp.
        row.setPadding(32, 32, 32, 32);
        row.setTextSize(17);
        return new StageHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull StageHolder holder, int position) {
        final DeliveryStageProductCount stage = stages.get(position);
        ((TextView) holder.itemView).setText(stage.title + " (" + stage.count + ")");
        holder.itemView.setOnClickListener(v -> {
            Bundle args = new Bundle();
            // The stage id is passed as a String argument under `delivery_stage_id`, for the
            // fragment to filter on.
            args.putString("delivery_stage_id", "" + stage.stageId);
            Fragment fragment = new Fragment_Request_For_Product_List();
            fragment.setArguments(args);
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frameContainer, fragment).addToBackStack(null).commit();
        });
    }

    public static class StageHolder extends RecyclerView.ViewHolder {
        public StageHolder(@NonNull TextView itemView) {
            super(itemView);
        }
    }
}
