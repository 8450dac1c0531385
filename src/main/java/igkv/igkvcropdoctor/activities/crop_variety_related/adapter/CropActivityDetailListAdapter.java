/*
 * Shows crop practice details in a RecyclerView, one row per Crop_Practice_Detail. Each row
 * renders its title and description from HTML and hides the title when it is empty. When a detail
 * is flagged "Y", the row also loads a table page into an embedded WebView. The page URL is built
 * from the base URL, the detail id, the main activity id given to the constructor, and the
 * language id read from AppPreferences at bind time. Page callbacks go to a DetailWebViewClient
 * that receives this adapter and the holder.
 */
package igkv.igkvcropdoctor.activities.crop_variety_related.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.crop.variety.adapter.callbacks.DetailWebViewClient;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.db_config.config;
import igkv.igkvcropdoctor.activities.crop_variety_related.model.Crop_Practice_Detail;
import igkv.igkvcropdoctor.common.AppPreferences;

import java.util.List;

public class CropActivityDetailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<Crop_Practice_Detail> details;
    public String mainActivityId, languageId;
    /**
     * Preferences wrapper supplied by the caller. The language id is read from it on each bind, so
     * a change shows up the next time a row is rebound.
     */
    public final AppPreferences preferences;

    /**
     * applicationContext is cast to Activity, so passing a non-Activity context throws
     * ClassCastException.
     */
    public CropActivityDetailListAdapter(Context applicationContext, List<Crop_Practice_Detail> details, String mainActivityId, AppPreferences appPreferences) {
        this.details = details;
        this.mainActivityId = mainActivityId;
        Activity activity = (Activity) applicationContext;
        preferences = appPreferences     ;
}

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if(details != null)
            return details.size();
        else
            return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_crop_activity_detail_list_item, parent, false);
        return new DetailViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DetailViewHolder) {
            final Crop_Practice_Detail detail = details.get(position);
            languageId = preferences.getLanguageId();

            // An empty title hides the view. A null title would throw here, as would a null flag
            // or description further down.
            if(!detail.getTitle().equals("")){
                ((DetailViewHolder)holder).titleView.setVisibility(View.VISIBLE);
            } else {
                ((DetailViewHolder)holder).titleView.setVisibility(View.GONE);
            }
            // From API 24 the two-argument form is used; FROM_HTML_MODE_LEGACY is 0, so the OR
            // equals compact mode. Older versions use the single-argument fromHtml.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ((DetailViewHolder)holder).titleView.setText(Html.fromHtml(detail.getTitle(), Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_MODE_LEGACY));
            } else {
                ((DetailViewHolder)holder).titleView.setText(Html.fromHtml(detail.getTitle()));
            }

            // Only the exact value "Y" loads the table page. Any other value hides the WebView
            // and progress bar, which a recycled row may still show.
            if(detail.getIsSarniTableAvailable().equals("Y")) {
                // For detail 12, main activity 5 and language 1, this gives BASE_URL plus
                // "DSSNew/webservices/ActivitySarniTable.aspx?Crop_Activity_Detail_Id=12&Crop_Activity_Main_Id=5&language_id=1".
                // The values are appended without URL encoding.
                String token = config.BASE_URL + "DSSNew/webservices/ActivitySarniTable.aspx?Crop_Activity_Detail_Id="+detail.getActivityDetailId()
                        +"&Crop_Activity_Main_Id="+mainActivityId+"&language_id="+languageId;
                ((DetailViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
                ((DetailViewHolder) holder).webView.setVisibility(View.VISIBLE);
                Log.d("CropActivityListAdapter", "Url: "+token);
                ((DetailViewHolder) holder).webView.loadUrl(token);
                ((DetailViewHolder) holder).webView.setWebChromeClient(new WebChromeClient());
                ((DetailViewHolder) holder).webView.getSettings().setAllowFileAccess(true);
                ((DetailViewHolder) holder).webView.getSettings().setPluginState(WebSettings.PluginState.ON);
                ((DetailViewHolder) holder).webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
                ((DetailViewHolder) holder).webView.getSettings().setLoadWithOverviewMode(true);
                ((DetailViewHolder) holder).webView.getSettings().setBuiltInZoomControls(true);
                ((DetailViewHolder) holder).webView.getSettings().setDisplayZoomControls(false);
                ((DetailViewHolder) holder).webView.setWebViewClient(new DetailWebViewClient(this,holder));
            } else {
                ((DetailViewHolder) holder).progressBar.setVisibility(View.GONE);
                ((DetailViewHolder) holder).webView.setVisibility(View.GONE);
            }
            // The description is always shown and is rendered the same way as the title.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                ((DetailViewHolder) holder).descriptionView.setText(Html.fromHtml(detail.getDescription(), Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_MODE_LEGACY));
            else
                ((DetailViewHolder) holder).descriptionView.setText(Html.fromHtml(detail.getDescription()));
        }
    }

    /**
     * Inner, non-static class, so each holder keeps a reference to the adapter that created it. It
     * caches the row's views, including the WebView and its progress bar.
     */
    public class DetailViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView titleView,descriptionView;
        public final WebView webView;
        public final ProgressBar progressBar;


        private DetailViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_view);
            titleView = (TextView) itemView.findViewById(R.id.title);
            descriptionView = (TextView) itemView.findViewById(R.id.tv_description);
            webView = (WebView) itemView.findViewById(R.id.webView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressView);

        }
    }
}
