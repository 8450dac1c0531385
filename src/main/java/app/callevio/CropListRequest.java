/*
 * Volley string request that posts the language id and crop group id as form fields. Its
 * listeners, given at construction, receive the reply or the error.
 */
package app.callevio;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import igkv.igkvcropdoctor.fragment.crop_variety_related.CropListFragment;

import java.util.HashMap;
import java.util.Map;

public class CropListRequest
extends StringRequest {
    public final String cropGroupId;
    public final String languageId;

    public CropListRequest(CropListFragment cropListFragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String languageId, String cropGroupId) {
        super(method, url, listener, errorListener);
        this.languageId = languageId;
        this.cropGroupId = cropGroupId;
    }

    /**
     * A fresh map is returned on each call. Volley places it in the body for POST and PUT methods;
     * the keys are language_id and crop_group_id.
     */
    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("language_id", this.languageId);
        hashMap.put("crop_group_id", this.cropGroupId);
        return hashMap;
    }
}
