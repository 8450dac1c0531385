/*
 * Volley string request carrying the language id and crop group id as form parameters. The reply
 * and any error go to the listeners passed in.
 */
package app.callevio;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import igkv.igkvcropdoctor.fragment.crop_variety_related.CropPackage_ofPracticeFragment;

import java.util.HashMap;
import java.util.Map;

public class CropPackagePracticeRequest
extends StringRequest {
    public final String cropGroupId;
    public final String languageId;

    public CropPackagePracticeRequest(CropPackage_ofPracticeFragment cropPackage_ofPracticeFragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String languageId, String cropGroupId) {
        super(method, url, listener, errorListener);
        this.languageId = languageId;
        this.cropGroupId = cropGroupId;
    }

    /**
     * Builds a new map on each call; Volley encodes it into the body for POST or PUT, under the
     * keys language_id and crop_group_id.
     */
    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("language_id", this.languageId);
        hashMap.put("crop_group_id", this.cropGroupId);
        return hashMap;
    }
}
