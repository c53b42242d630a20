package com.dalnora.pack.web;

import com.tencent.smtt.sdk.WebViewClient;

/**
 * Base client of the bridged X5 pages; each page overrides what it handles.
 */
public class BridgeWebViewClient extends WebViewClient {
    public BridgeWebViewClient() {
        super();
    }
}
