/*
 * WebViewClient bound to one detail row's holder; when a page in that row's WebView finishes
 * loading, the holder's progress bar is set to GONE.
 */
package app.crop.variety.adapter.callbacks;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import igkv.igkvcropdoctor.activities.crop_variety_related.adapter.CropActivityDetailListAdapter;

/** Hides a practice detail row's progress bar once its table page has loaded. */
public class DetailWebViewClient extends WebViewClient {
    public final CropActivityDetailListAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public DetailWebViewClient(CropActivityDetailListAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * This fires for each finished load, and holder must be a DetailViewHolder or the cast throws
     * ClassCastException.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        ((CropActivityDetailListAdapter.DetailViewHolder) holder).progressBar.setVisibility(View.GONE);
    }
}
