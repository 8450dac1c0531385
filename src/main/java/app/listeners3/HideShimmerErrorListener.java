package app.listeners3;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.shimmer.ShimmerFrameLayout;

import igkv.igkvcropdoctor.fragment.AdvisoryListFragment;

/**
 * On a failed request, stops the shimmer placeholder and sets it GONE, which, unlike INVISIBLE,
 * also frees its layout space.
 */
public final class HideShimmerErrorListener
implements Response.ErrorListener {
    public final ShimmerFrameLayout shimmer;

    public HideShimmerErrorListener(ShimmerFrameLayout shimmerFrameLayout) {
        this.shimmer = shimmerFrameLayout;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        ShimmerFrameLayout shimmerFrameLayout = this.shimmer;
        int tabPosition = AdvisoryListFragment.tab_position;
        shimmerFrameLayout.stopShimmerAnimation();
        shimmerFrameLayout.setVisibility(View.GONE);
    }
}
