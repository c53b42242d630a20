// Stand-in for the in-house appbox app updater: no update service here, so a check finds nothing to install.
package com.appbox.baseutils;

import android.content.Context;

public class AppUpdater {

    private static final AppUpdater INSTANCE = new AppUpdater();

    public static AppUpdater getInstance() {
        return INSTANCE;
    }

    public void checkUpdate(Context context, String checkUrl) {
        LogUtil.d("AppUpdater", "checkUpdate " + checkUrl + ": no update");
    }
}
