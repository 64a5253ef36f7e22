package com.garsalin.foryou.devmaster;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The one request queue of the app, made on first use and shared by every DMSenderBg.
 */
public class DMVSingletonRequestqueue {
    private static DMVSingletonRequestqueue mInstance;
    private RequestQueue mRequestQueue;

    private DMVSingletonRequestqueue(Context context) {
        // The application context keeps the queue from holding on to an activity.
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized DMVSingletonRequestqueue getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DMVSingletonRequestqueue(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        mRequestQueue.add(request);
    }
}
