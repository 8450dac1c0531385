/*
 * Volley string request that sends language, crop group and crop ids as form parameters. The
 * listeners passed to the constructor handle the reply and any error.
 */
package app.callevio;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class CalleVioListRequest
extends StringRequest {
    public final String cropGroupId;
    public final String cropId;
    public final String languageId;

    public CalleVioListRequest(Fragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String languageId, String cropGroupId, String cropId) {
        super(method, url, listener, errorListener);
        this.languageId = languageId;
        this.cropGroupId = cropGroupId;
        this.cropId = cropId;
    }

    /**
     * Returns a fresh map on each call; Volley encodes it into the request body for POST or PUT
     * and does not use it for GET.
     */
    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("language_id", this.languageId);
        hashMap.put("crop_group_id", this.cropGroupId);
        hashMap.put("crop_id", this.cropId);
        return hashMap;
    }
}
