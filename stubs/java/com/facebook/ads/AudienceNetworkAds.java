/*
 * Stand-in for Audience Network's SDK entry point. An ad service is not rebuilt here (its SDK
 * loads code at run time, which this host cannot): this stand-in serves no ad.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
