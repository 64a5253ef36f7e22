/*
 * Stand-in for Volley's RequestQueue: runs each request on a worker thread and delivers the
 * response, or the error, on the main looper.
 */
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.error.VolleyError;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    private final ExecutorService mNetworkDispatcher = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "volley-network");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mDelivery = new Handler(Looper.getMainLooper());

    public <T> Request<T> add(final Request<T> request) {
        mNetworkDispatcher.execute(() -> {
            try {
                T response = request.perform();
                mDelivery.post(() -> request.deliverResponse(response));
            } catch (VolleyError error) {
                mDelivery.post(() -> request.deliverError(error));
            }
        });
        return request;
    }
}
