/*
 * Stand-in for Volley's DefaultRetryPolicy: the timeout of the first attempt, how many times a
 * timed-out request is tried again, and the factor applied to the timeout for each new attempt.
 */
package com.android.volley;

public class DefaultRetryPolicy {
    final int initialTimeoutMs;
    final int maxNumRetries;
    final float backoffMultiplier;

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.initialTimeoutMs = initialTimeoutMs;
        this.maxNumRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }
}
