// Stand-in for the in-house appbox utilities: drops a repeated click on the same view within an interval.
package com.appbox.baseutils;

import android.os.SystemClock;

public class ClickFilter {

    private static final long DEFAULT_INTERVAL = 500L;
    private static final int NO_VIEW = 0;

    private static boolean clicked;
    private static int lastId;
    private static long lastTime;

    public static boolean isFastClick() {
        return isFastClick(NO_VIEW, DEFAULT_INTERVAL);
    }

    public static boolean isFastClick(int viewId) {
        return isFastClick(viewId, DEFAULT_INTERVAL);
    }

    public static synchronized boolean isFastClick(int viewId, long interval) {
        long now = SystemClock.uptimeMillis();
        boolean fast = clicked && lastId == viewId && now - lastTime < interval;
        clicked = true;
        lastId = viewId;
        lastTime = now;
        return fast;
    }
}
