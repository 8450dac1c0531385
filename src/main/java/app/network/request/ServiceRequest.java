/*
 * A Volley string request, built with a TeamMembersActivity, that posts language_id and App_Id,
 * both fixed when the request is built.
 */
package app.network.request;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import igkv.customhiring.Activity.TeamMembersActivity;

import java.util.HashMap;
import java.util.Map;

public class ServiceRequest extends StringRequest {

    private final String languageId;
    private final String appId;

    public ServiceRequest(TeamMembersActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String languageId, String appId) {
        super(method, url, listener, errorListener);
        this.languageId = languageId;
        this.appId = appId;
    }

    /**
     * Keys are sent exactly as written, including the mixed-case App_Id; Volley reads this map
     * only for requests that carry a body, such as POST.
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("language_id", this.languageId);
        params.put("App_Id", this.appId);
        return params;

    }

}
