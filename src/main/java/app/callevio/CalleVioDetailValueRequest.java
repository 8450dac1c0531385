/*
 * A Volley string request that sends three form fields, language_id, user_name and user_pass,
 * whose values are fixed in the constructor and read back by getParams when Volley builds the
 * body.
 */
package app.callevio;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import igkv.igkvcropdoctor.fragment.crop_variety_related.AddVarietyDetailFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * The request for the variety detail names, sent with the app's web service user name and
 * password.
 */
public class CalleVioDetailValueRequest
extends StringRequest {
    public final String languageId;
    public final String userName;
    public final String userPass;

    public CalleVioDetailValueRequest(AddVarietyDetailFragment addVarietyDetailFragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String languageId, String userName, String userPass) {
        super(method, url, listener, errorListener);
        this.languageId = languageId;
        this.userName = userName;
        this.userPass = userPass;
    }

    /**
     * Volley reads this map only for requests that carry a body, such as POST, encoding each pair
     * as a form field; a fresh map is built on each call.
     */
    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("language_id", this.languageId);
        hashMap.put("user_name", this.userName);
        hashMap.put("user_pass", this.userPass);
        return hashMap;
    }
}
