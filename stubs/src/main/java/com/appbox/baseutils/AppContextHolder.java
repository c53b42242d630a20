// Stand-in for the in-house appbox utilities: instance view of ContextHolder.
package com.appbox.baseutils;

import android.app.Activity;
import android.content.Context;

public class AppContextHolder {

    private static final AppContextHolder INSTANCE = new AppContextHolder();

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return ContextHolder.getContext();
    }

    public Activity getCurrentActivity() {
        return ContextHolder.getCurrentActivity();
    }
}
