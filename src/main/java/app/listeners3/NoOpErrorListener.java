/*
 * Volley error listener that ignores every error; the single shared instance serves all callers.
 */
package app.listeners3;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class NoOpErrorListener
implements Response.ErrorListener {
    public static final NoOpErrorListener instance = new NoOpErrorListener();

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
    }
}
