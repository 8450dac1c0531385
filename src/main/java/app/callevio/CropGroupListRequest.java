/*
 * A Volley string request whose only form field, language_id, comes from the constructor; the
 * reply goes to the listener passed in.
 */
package app.callevio;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import igkv.igkvcropdoctor.fragment.crop_variety_related.CropGroupListFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * The crop group list request; its one form field is the language.
 */
public class CropGroupListRequest
extends StringRequest {
    public final String languageId;

    public CropGroupListRequest(CropGroupListFragment cropGroupListFragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String languageId) {
        super(method, url, listener, errorListener);
        this.languageId = languageId;
    }

    /**
     * Volley reads this when it encodes the body of a request such as POST; the key is the
     * server's field name.
     */
    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("language_id", this.languageId);
        return hashMap;
    }
}
