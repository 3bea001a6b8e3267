/*
 * Volley request that hands the raw response body to the success listener as bytes, without
 * decoding it; only a 200 status produces a success.
 */
package com.valsalix.sports.util;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

public class ByteArrayRequest extends Request<byte[]> {

    private final Response.Listener<byte[]> mListener;

    public ByteArrayRequest(int method, String url, Response.Listener<byte[]> successListener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = successListener;
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        if (response == null)
            return null;
        // Any other status, including other 2xx codes such as 204, returns null instead of a
        // Response.
        if (response.statusCode != 200)
            return null;
        // The null cache entry keeps this response out of Volley's cache.
        return Response.success(response.data, null);
    }

    @Override
    protected void deliverResponse(byte[] response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
