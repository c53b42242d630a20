// Stand-in for the Aliyun SLS Android SDK: switches the SDK's own logcat output on.
package com.aliyun.sls.android.sdk;

import android.util.Log;

public class SLSLog {

    private static final String TAG = "SLSLog";
    private static volatile boolean enabled;

    public static void enableLog() {
        enabled = true;
    }

    static void logD(String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }
}
