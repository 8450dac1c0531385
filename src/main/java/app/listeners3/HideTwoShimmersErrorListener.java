/*
 * Volley error listener for a screen with two loading placeholders. On any failure it hides both
 * shimmer layouts and stops both animations, handling one layout after the other.
 */
package app.listeners3;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class HideTwoShimmersErrorListener
implements Response.ErrorListener {
    public final ShimmerFrameLayout firstShimmer;
    public final ShimmerFrameLayout secondShimmer;

    public HideTwoShimmersErrorListener(ShimmerFrameLayout shimmerFrameLayout, ShimmerFrameLayout shimmerFrameLayout2) {
        this.firstShimmer = shimmerFrameLayout;
        this.secondShimmer = shimmerFrameLayout2;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // Each layout is set to GONE before its animation is stopped; the first is handled fully
        // before the second.
        firstShimmer.setVisibility(View.GONE);
        firstShimmer.stopShimmerAnimation();
        secondShimmer.setVisibility(View.GONE);
        secondShimmer.stopShimmerAnimation();
    }
}
