package com.dalnora.pack;

import android.app.Application;
import android.content.Context;

import com.appbox.baseutils.ContextHolder;
import com.dalnora.pack.events.EventTracker;

/**
 * The app's Application. It sets up the shared context holder and the event tracker, and holds
 * what the start screen fetched.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    /**
     * JSON of the app config (ConfigBean) fetched at start; null or empty until it arrives.
     */
    public static String configResult;

    /**
     * Device id of the Baidu SDK; null while none is known, which leaves bd_did out of requests.
     */
    public static String baiduDid;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ContextHolder.init(this);
        EventTracker.init();
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static BaseApplication getApp() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /**
     * Play URLs are handed to the player unchanged.
     */
    public String getProxyUrl(String url) {
        return url;
    }
}
