package app.listeners3;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.shimmer.ShimmerFrameLayout;

import igkv.igkvcropdoctor.fragment.VideoViewFragment;

/**
 * On a failed request, hides both shimmer placeholders and stops their animations.
 */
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
        ShimmerFrameLayout shimmerFrameLayout = this.firstShimmer;
        ShimmerFrameLayout shimmerFrameLayout2 = this.secondShimmer;
        String startVideoIntent = VideoViewFragment.INTENT_START_VIDEO;
        // Each view is hidden before its animation stops; either order ends with both views gone
        // and still.
        shimmerFrameLayout.setVisibility(View.GONE);
        shimmerFrameLayout.stopShimmerAnimation();
        shimmerFrameLayout2.setVisibility(View.GONE);
        shimmerFrameLayout2.stopShimmerAnimation();
    }
}
