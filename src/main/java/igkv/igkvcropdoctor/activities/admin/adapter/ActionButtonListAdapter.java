/*
 * Shows a list of action buttons, one text row per ButtonsForAction labelled with its name. Each
 * bind attaches a new ActionButtonClickListener built from this adapter and the bound item, so
 * taps are handled outside this class.
 */
package igkv.igkvcropdoctor.activities.admin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.admin.listeners.ActionButtonClickListener;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.activities.admin.model.ButtonsForAction;

import java.util.List;

public class ActionButtonListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Fields are public, and the click listener is built with this adapter, so it has access to
     * the list, context and action type. The list must not be null, since the item count reads its
     * size directly.
     */
    public List<ButtonsForAction> actions;
    public Context context;
    public String actionType;

    public ActionButtonListAdapter(Context context, List<ButtonsForAction> actions, String actionType) {
        this.context = context;
        this.actions = actions;
        this.actionType = actionType;
    }

    @Override
    public int getItemCount() {
        return actions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_action_button_list, parent, false);
        return new ActionButtonHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ButtonsForAction action = actions.get(position);
        ((ActionButtonHolder) holder).titleView.setText(action.getName());
        ((ActionButtonHolder) holder).titleView.setOnClickListener(new ActionButtonClickListener(this, action));
    }

    public static class ActionButtonHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public ActionButtonHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_title);
        }
    }

}
