package com.g.is;

import android.content.Context;

/**
 * Holds the application context for the report engine. init may be called more than once; the
 * first context wins.
 */
public class AesUtils {

    private static final AesUtils INSTANCE = new AesUtils();

    private Context context;

    public static AesUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
    }
}
