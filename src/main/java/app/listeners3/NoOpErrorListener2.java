/*
 * Error callback for Volley that does nothing; callers reuse the one static instance.
 */
package app.listeners3;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class NoOpErrorListener2
implements Response.ErrorListener {
    public static final NoOpErrorListener2 instance = new NoOpErrorListener2();

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
    }
}
