/*
 * Keeps one lazily built Volley queue for the whole process, reachable from any Context through
 * the application object.
 */
package igkv.igkvcropdoctor.app;

import android.app.Application;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** The application: holds the one Volley request queue that the screens send through. */
public class MyApplication extends Application {
    private RequestQueue requestQueue;

    public static MyApplication getInstance(Context context) {
        // The cast works only when this class is the application object. Otherwise it throws
        // ClassCastException.
        return (MyApplication) context.getApplicationContext();
    }

    /**
     * Synchronized so that two first callers on different threads still end up sharing one queue.
     */
    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }
}
