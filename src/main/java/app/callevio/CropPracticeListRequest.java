/*
 * Volley string request that sends the language id and crop id as form fields to the given URL,
 * reporting through the supplied listeners.
 */
package app.callevio;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import igkv.igkvcropdoctor.fragment.crop_variety_related.CropPracticeListFragment;

import java.util.HashMap;
import java.util.Map;

public class CropPracticeListRequest
extends StringRequest {
    public final String cropId;
    public final String languageId;

    public CropPracticeListRequest(CropPracticeListFragment cropPracticeListFragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String languageId, String cropId) {
        super(method, url, listener, errorListener);
        this.languageId = languageId;
        this.cropId = cropId;
    }

    /**
     * Each call returns a new map; Volley sends it as the body of POST or PUT requests and does
     * not use it for GET.
     */
    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("language_id", this.languageId);
        hashMap.put("crop_id", this.cropId);
        return hashMap;
    }
}
