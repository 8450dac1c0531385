/*
 * Volley error listener with an empty body, shared through its static instance.
 */
package app.listeners3;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class NoOpErrorListener3
implements Response.ErrorListener {
    public static final NoOpErrorListener3 instance = new NoOpErrorListener3();

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
    }
}
