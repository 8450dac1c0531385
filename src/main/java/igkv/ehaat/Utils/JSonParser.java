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
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.util.EntityUtils;

import java.util.ArrayList;
import java.util.List;

/** Calls a web service and hands back the body of its answer, or null when the call fails. */
public class JSonParser {
    public static final int GET = 1;
    public static final int POST = 2;

    /** Form parameters from alternating names and values ("product_id", "7", ...), to add more to. */
    public static List<NameValuePair> pairs(String... namesAndValues) {
        List<NameValuePair> params = new ArrayList<>();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            params.add(new BasicNameValuePair(namesAndValues[i], namesAndValues[i + 1]));
        }
        return params;
    }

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
