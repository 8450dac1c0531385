package igkv.ehaat.Utils;

import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.util.EntityUtils;

import java.util.List;

/** Calls a web service and hands back the body of its answer, or null when the call fails. */
public class JSonParser {
    public static final int GET = 1;
    public static final int POST = 2;

    /** POST (2) sends the params as a form; GET (1) puts them in the query string. */
    public String makeServiceCall(String url, int method, List<NameValuePair> params) {
        try {
            AbstractHttpClient httpClient = new DefaultHttpClient(new BasicHttpParams());
            HttpUriRequest request;
            if (method == POST) {
                HttpPost httpPost = new HttpPost(url);
                if (params != null) {
                    httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                }
                request = httpPost;
            } else {
                request = new HttpGet(params == null ? url : url + "?" + URLEncodedUtils.format(params, "UTF-8"));
            }
            HttpResponse response = httpClient.execute(request);
            return EntityUtils.toString(response.getEntity(), "UTF-8");
        } catch (Exception e) {
            Log.e("JSonParser", "makeServiceCall: " + url, e);
            return null;
        }
    }
}
