package com.g.is;

import android.content.Context;
import android.util.Log;

/**
 * Runs once per process before the report engine reads its config. Later calls do nothing.
 */
public class SdkBootstrap {

    private static boolean started;

    public static synchronized void init(Context context) {
        if (started) {
            return;
        }
        started = true;
        Log.i(ReportEngine.getTag(), "bootstrap for " + context.getPackageName());
    }
}
