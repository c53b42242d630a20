// Stand-in for the in-house appbox utilities: logging through android.util.Log.
package com.appbox.baseutils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void printStackTrace(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void logError(String tag, Exception e) {
        Log.e(tag, String.valueOf(e), e);
    }

    public static void logWithTag(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
