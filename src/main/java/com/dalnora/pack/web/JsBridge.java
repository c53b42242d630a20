package com.dalnora.pack.web;

import android.app.Activity;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.dalnora.pack.web.bridge.WebPageHost;

/**
 * The object pages reach as window.JSObj. Pages call its methods on the bridge thread; the flags are
 * read by the host activity, and calls that touch views are posted to the web view's thread.
 */
public class JsBridge {
    private final Activity activity;
    private final View webView;
    private final String sceneFrom;
    private WebPageHost host;

    /**
     * Back goes through web history while set.
     */
    public volatile boolean goBackEnabled;
    /**
     * The page gets window.onPause() and window.onResume() while set.
     */
    public volatile boolean jsLifecycleEnabled;
    /**
     * The page gets window.userInfoChange() when the account info changes, while set.
     */
    public volatile boolean userInfoChangeEnabled;

    public JsBridge(Activity activity, View webView, String sceneFrom) {
        this.activity = activity;
        this.webView = webView;
        this.sceneFrom = sceneFrom;
    }

    public void setConfigurer(WebPageHost host) {
        this.host = host;
    }

    /**
     * Wraps a script so an error in the page cannot escape it; usable with evaluateJavascript and
     * loadUrl.
     */
    public static String toTryJs(String js) {
        return "javascript:try{" + js + "}catch(e){}";
    }

    @JavascriptInterface
    public void setGoBackEnabled(boolean enabled) {
        goBackEnabled = enabled;
    }

    @JavascriptInterface
    public void setJsLifecycleEnabled(boolean enabled) {
        jsLifecycleEnabled = enabled;
    }

    @JavascriptInterface
    public void registerUserInfoListener() {
        userInfoChangeEnabled = true;
        webView.post(() -> {
            if (host != null) {
                host.registerUserInfoListener();
            }
        });
    }

    @JavascriptInterface
    public void unRegisterUserInfoListener() {
        userInfoChangeEnabled = false;
        webView.post(() -> {
            if (host != null) {
                host.unRegisterUserInfoListener();
            }
        });
    }

    @JavascriptInterface
    public void setTitleImageVisible(boolean visible) {
        webView.post(() -> {
            if (host != null) {
                host.setTitleImageVisible(visible);
            }
        });
    }

    @JavascriptInterface
    public String getSceneFrom() {
        return sceneFrom == null ? "" : sceneFrom;
    }

    @JavascriptInterface
    public void closePage() {
        activity.runOnUiThread(activity::finish);
    }
}
