/*
 * Shows the dashboard's shortcut items, each an icon and a title, and turns a tap into the action
 * chosen by the item's DbContract id. Most ids start a screen. News and video instead set the
 * shared DbContract.TAB_POSITION and then broadcast DashboardViewFragment.INTENT_CALL_FRAGMENT.
 * Ids with no branch here, such as DASHBOARD or PANCHANG, make a tap do nothing.
 */
package igkv.igkvcropdoctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.activities.AskExpertActivity;
import igkv.igkvcropdoctor.common.DbContract;
import igkv.igkvcropdoctor.db_config.config;
import igkv.igkvcropdoctor.fragment.DashboardViewFragment;
import igkv.igkvcropdoctor.model.MainDashboardModel;

/** The dashboard's quick list: each item opens what its DbContract id names. */
public class MainDashboardadapter extends RecyclerView.Adapter<MainDashboardadapter.ViewHolder> {
    private final Context context;
    private final ArrayList<MainDashboardModel> items;

    public MainDashboardadapter(Context context, ArrayList<MainDashboardModel> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_main_dashboard_list_items, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MainDashboardModel item = items.get(position);
        holder.tv_title.setText(item.getTitle());
        // The model's getImage value is used directly as a drawable resource id.
        holder.image_icon.setImageResource(item.getImage());
        // The item is captured as final, so a tap opens the id of the item that was bound to this
        // holder.
        holder.itemView.setOnClickListener(v -> open(item.getDbContractId()));
    }

    /**
     * Compares the id against one DbContract constant per branch, and only the first match acts.
     * For example, id 5 (ASK_EXPERT) starts AskExpertActivity, while id 0 (DASHBOARD) matches
     * nothing.
     */
    private void open(int dbContractId) {
        if (dbContractId == DbContract.CUSTOM_HIRING) {
            context.startActivity(new Intent(context, igkv.customhiring.Activity.HomeActivity.class));
        } else if (dbContractId == DbContract.E_HAT) {
            context.startActivity(new Intent(context, igkv.ehaat.Activity.HomeActivity.class));
        } else if (dbContractId == DbContract.ASK_EXPERT) {
            context.startActivity(new Intent(context, AskExpertActivity.class));
        } else if (dbContractId == DbContract.NEWS || dbContractId == DbContract.VIDEO) {
            // The tab is stored before the broadcast so the receiver reads the new value. NEWS (7)
            // sets tab 6 and VIDEO (8) sets tab 7.
            DbContract.TAB_POSITION = dbContractId == DbContract.NEWS ? 6 : 7;
            context.sendBroadcast(new Intent(DashboardViewFragment.INTENT_CALL_FRAGMENT));
        } else if (dbContractId == DbContract.USEFUL_LINKS) {
            // Hands the server's useful-links page to whatever app handles a web view intent,
            // rather than opening it inside this app.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.BASE_URL + "DSSNew/UsefulLinks.aspx")));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image_icon;
        final TextView tv_title;

        ViewHolder(View view) {
            super(view);
            image_icon = view.findViewById(R.id.image_icon);
            tv_title = view.findViewById(R.id.tv_title_item);
        }
    }
}
