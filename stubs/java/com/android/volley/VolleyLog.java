/* Stand-in for Volley's VolleyLog: when DEBUG is set, each request is logged as it is sent. */
package com.android.volley;

public class VolleyLog {
    public static boolean DEBUG = false;
}
