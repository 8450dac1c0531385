/*
 * When a Volley request fails, this stops the given shimmer's animation and sets it to GONE, so
 * the loading placeholder disappears.
 */
package app.listeners3;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class HideShimmerErrorListenerAlt
implements Response.ErrorListener {
    public final ShimmerFrameLayout shimmer;

    public HideShimmerErrorListenerAlt(ShimmerFrameLayout shimmerFrameLayout) {
        this.shimmer = shimmerFrameLayout;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // The animation is stopped first, so the view is already still when it is removed from
        // layout.
        shimmer.stopShimmerAnimation();
        shimmer.setVisibility(View.GONE);
    }
}
