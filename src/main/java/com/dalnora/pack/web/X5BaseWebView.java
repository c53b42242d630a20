package com.dalnora.pack.web;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

/**
 * X5 web view that keeps the page's pending file-chooser callback.
 */
public class X5BaseWebView extends WebView {
    /**
     * Set while the page waits for a file; answered once, then cleared.
     */
    ValueCallback<Uri[]> filePathCallback;

    public X5BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Tells the page that no file was chosen.
     */
    public void cancelFileChooser() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }
}
