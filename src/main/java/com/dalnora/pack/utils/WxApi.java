package com.dalnora.pack.utils;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's handle on the WeChat SDK, registered with the app id.
 */
public class WxApi {

    public static final String WX_APP_ID = "wx6d3f2a1c8b5e4f70";

    private final IWXAPI api;

    public WxApi(Context context) {
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
    }

    public IWXAPI getApi() {
        return api;
    }
}
