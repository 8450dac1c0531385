/*
 * Volley error callback that ends the loading placeholder by stopping its shimmer animation and
 * hiding it with GONE.
 */
package app.listeners3;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class HideShimmerErrorListenerAlt2
implements Response.ErrorListener {
    public final ShimmerFrameLayout shimmer;

    public HideShimmerErrorListenerAlt2(ShimmerFrameLayout shimmerFrameLayout) {
        this.shimmer = shimmerFrameLayout;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // Both steps are needed: stopping ends the animation, while GONE hides the view and
        // releases its layout space.
        shimmer.stopShimmerAnimation();
        shimmer.setVisibility(View.GONE);
    }
}
