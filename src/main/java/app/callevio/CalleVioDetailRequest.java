/*
 * Volley string request that sends the language, variety and crop ids as form fields and passes
 * the raw reply to the listeners given at construction.
 */
package app.callevio;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import igkv.igkvcropdoctor.fragment.crop_variety_related.CalleVioDetailFragment;

import java.util.HashMap;
import java.util.Map;

public class CalleVioDetailRequest
extends StringRequest {
    public final String cropId;
    public final String calleVioId;
    public final String languageId;

    public CalleVioDetailRequest(CalleVioDetailFragment calleVioDetailFragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String languageId, String calleVioId, String cropId) {
        super(method, url, listener, errorListener);
        this.languageId = languageId;
        this.calleVioId = calleVioId;
        this.cropId = cropId;
    }

    /**
     * Builds a new map on each call, which Volley encodes into the body of POST and PUT requests.
     * calleVioId is sent under the Crop_Variety_ID key.
     */
    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("language_id", this.languageId);
        hashMap.put("Crop_Variety_ID", this.calleVioId);
        hashMap.put("crop_id", this.cropId);
        return hashMap;
    }
}
