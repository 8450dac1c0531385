/*
 * On any Volley error, this listener stops the shimmer animation and removes the placeholder from
 * layout, so a failed load does not keep showing it.
 */
package app.listeners3;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class HideShimmerErrorListener
implements Response.ErrorListener {
    public final ShimmerFrameLayout shimmer;

    public HideShimmerErrorListener(ShimmerFrameLayout shimmerFrameLayout) {
        this.shimmer = shimmerFrameLayout;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // Stopping before hiding leaves the animation stopped; GONE also frees the space the
        // shimmer took.
        shimmer.stopShimmerAnimation();
        shimmer.setVisibility(View.GONE);
    }
}
