/*
 * Sends one HTTP request through Volley, using a caller-supplied map as its parameters, and hands
 * the response body to a DMReceiver. The constructor fixes the receiver, the parameters and the
 * context. execute then builds a StringRequest with three parts: a success listener that forwards
 * the body, an error listener that shows a toast, and a getParams that logs the map before
 * returning it. The request is then added to a shared request queue.
 */
package com.garsalin.foryou.devmaster;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.garsalin.foryou.DMInterface.DMReceiver;

import java.util.Map;

public class DMSenderBg {
    private Map<String, String> arguments_values;
    private DMReceiver<String> responseData;
    private Context ctxt;

    public DMSenderBg(DMReceiver<String> obj,
                      Map<String, String> arguments_values, Context ctxt) {
        this.responseData = obj;
        this.arguments_values = arguments_values;
        this.ctxt = ctxt;
    }

    public void execute(int method, String DMSenderBg_URL) {
        // Ties Volley's own debug logging to the same flag that gates DMLog.
        VolleyLog.DEBUG = DMUtil.LOG_WRITE_STATUS;
        DMLog.e("Calling : " + DMSenderBg_URL);
        StringRequest postRequest = new StringRequest(method,
                DMSenderBg_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Anything the receiver throws is caught and printed here, so it does not escape
                // the Volley callback.
                try {
                    DMLog.e("Service Resp: " + response.toString());
                    //Processing response here
                    responseData.DMSuccessReceiver(response);
                } catch ( Exception e ) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The DMReceiver is never called on a failure; the user is told by a toast.
                DMLog.e("Server unavailable: " + error);
                Log.e("Responce erroe ", "Server unavailable.");
                Toast.makeText(ctxt, "Server unavailable.", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                DMLog.e("=============params [ key : values ]================");
                int cnt = 1;
                for (Map.Entry<String, String> entry : arguments_values.entrySet()) {
                    DMLog.e(cnt + "\t" + entry.getKey() + " : " + entry.getValue());
                    cnt++;
                }
                DMLog.e("====================================================");
                // Returns the caller's map object itself, so the request carries whatever that map
                // holds when Volley asks for it.
                return arguments_values;
            }
        };

        // 60 s timeout, 3 retries, no backoff growth
        postRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                3, 1.0f));
        // With caching off, each call goes to the network instead of reusing a stored response.
        postRequest.setShouldCache(false);

        // Queuing starts the request. execute returns at once, and the result arrives later
        // through the listeners above.
        DMVSingletonRequestqueue.getInstance(ctxt).addToRequestQueue(postRequest);
    }
}
