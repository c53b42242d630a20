package com.dalnora.pack.utils;

import android.content.Context;

public class StatusBarUtils {

    /**
     * The status bar height in pixels, or 0 when the system does not tell it.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
