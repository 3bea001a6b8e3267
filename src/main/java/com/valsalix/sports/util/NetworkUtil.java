package com.valsalix.sports.util;

import android.content.Context;
import android.net.Uri;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

/**
 * Volley GET requests of the module's data pages. They go to the server address setting: the
 * url's path and query are kept, its host is replaced (UrlUtils.toServer).
 */
public class NetworkUtil {
    private static RequestQueue queue;
    private final Object tag;

    public NetworkUtil(Context context) {
        this(context, null);
    }

    public NetworkUtil(Context context, String tag) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        this.tag = tag;
    }

    /** params (may be null) are added to the url's query. */
    public void getStringForGet(String url, Map<String, String> params, Response.Listener<String> listener,
                                Response.ErrorListener errorListener) {
        Uri.Builder builder = Uri.parse(UrlUtils.toServer(url)).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        StringRequest request = new StringRequest(builder.build().toString(), listener, errorListener);
        request.setTag(tag);
        queue.add(request);
    }
}
