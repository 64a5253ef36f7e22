/*
 * Wraps android.util.Log so that each message goes out at its chosen level under one shared tag,
 * between warning-level start and end marker lines. A flag copied from DMUtil gates all of the
 * output, so turning it off silences both the message and its markers.
 */
package com.garsalin.foryou.devmaster;

import android.util.Log;

public class DMLog {

    private static String TAG = "**FSVSFY-> ";

    /**
     * Being static final, the flag is fixed when the class loads, and every method here checks
     * this copy.
     */
    private static final boolean LOG_WRITE_STATUS = DMUtil.LOG_WRITE_STATUS;
    public static void d(String message){
        if(LOG_WRITE_STATUS){
            LogFormatterStart();
            Log.d(TAG, message);
            LogFormatterEnd();
        }
    }
    public static void v(String message){
        if(LOG_WRITE_STATUS){
            LogFormatterStart();
            Log.v(TAG,message);
            LogFormatterEnd();
        }
    }
    public static void i(String message){
        if(LOG_WRITE_STATUS){
            LogFormatterStart();
            Log.i(TAG,message);
            LogFormatterEnd();
        }
    }
    public static void e(String message){
        if(LOG_WRITE_STATUS){
            LogFormatterStart();
            Log.e(TAG,message);
            LogFormatterEnd();
        }
    }
    public static void w(String message){
        if(LOG_WRITE_STATUS){
            LogFormatterStart();
            Log.w(TAG,message);
            LogFormatterEnd();
        }
    }
    public static void LogFormatterStart(){
        if(LOG_WRITE_STATUS)
            Log.w("================","Start================");
    }
    public static void LogFormatterEnd(){
        if(LOG_WRITE_STATUS)
            Log.w("================","End==================");
    }
}
