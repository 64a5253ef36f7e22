/*
 * Stand-in for Volley's Request (the Volley flavour with com.android.volley.error and
 * com.android.volley.request is not served). It holds what DMSenderBg sets and really sends the
 * request with HttpURLConnection; RequestQueue runs it on a worker thread.
 */
package com.android.volley;

import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public abstract class Request<T> {
    private final int mMethod;
    private final String mUrl;
    private final Response.ErrorListener mErrorListener;
    private DefaultRetryPolicy mRetryPolicy = new DefaultRetryPolicy(2500, 1, 1f);

    public Request(int method, String url, Response.ErrorListener errorListener) {
        mMethod = method;
        mUrl = url;
        mErrorListener = errorListener;
    }

    public Request<?> setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        mRetryPolicy = retryPolicy;
        return this;
    }

    /** This stand-in keeps no response cache: every request reaches the network. */
    public final Request<?> setShouldCache(boolean shouldCache) {
        return this;
    }

    /** The form fields of a POST; a GET sends none. */
    protected Map<String, String> getParams() throws AuthFailureError {
        return null;
    }

    protected abstract T parseNetworkResponse(String body);

    protected abstract void deliverResponse(T response);

    void deliverError(VolleyError error) {
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }

    /** Sends the request; a timed-out attempt is tried again as the retry policy allows. */
    T perform() throws VolleyError {
        int timeoutMs = mRetryPolicy.initialTimeoutMs;
        for (int attempt = 0; ; attempt++) {
            try {
                return parseNetworkResponse(send(timeoutMs));
            } catch (SocketTimeoutException e) {
                if (attempt >= mRetryPolicy.maxNumRetries) {
                    throw new VolleyError(e);
                }
                // Volley's DefaultRetryPolicy adds timeout times multiplier to the timeout, which
                // doubles it at multiplier 1. This stub multiplies instead, so a multiplier of 1
                // keeps the timeout at 2500 ms.
                timeoutMs = (int) (timeoutMs * mRetryPolicy.backoffMultiplier);
            } catch (IOException e) {
                throw new VolleyError(e);
            }
        }
    }

    private String send(int timeoutMs) throws IOException, AuthFailureError {
        if (VolleyLog.DEBUG) {
            android.util.Log.d("Volley", (mMethod == 1 ? "POST " : "GET ") + mUrl);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
        try {
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setUseCaches(false);
            if (mMethod == 1) {
                Map<String, String> params = getParams();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                StringBuilder body = new StringBuilder();
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        if (body.length() > 0) body.append('&');
                        body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                    }
                }
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // A status of 400 or more becomes a plain VolleyError with no status or body, unlike
            // Volley, which raises a ClientError or ServerError carrying the network response.
            if (status >= 400) {
                throw new IOException("HTTP " + status + " for " + mUrl);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                // This stub always decodes as UTF-8, whereas Volley's StringRequest takes the
                // charset from Content-Type and falls back to ISO-8859-1.
                return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
