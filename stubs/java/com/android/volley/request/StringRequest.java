/* Stand-in for Volley's StringRequest: method 0 is GET, 1 is POST; the body comes back as text. */
package com.android.volley.request;

import com.android.volley.Request;
import com.android.volley.Response;

public class StringRequest extends Request<String> {
    private final Response.Listener<String> mListener;

    public StringRequest(int method, String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    @Override
    protected String parseNetworkResponse(String body) {
        return body;
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }
}
