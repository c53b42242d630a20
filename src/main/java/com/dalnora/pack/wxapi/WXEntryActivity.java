/*
 * Passes the launching intent, and every later intent, to the SDK's IWXAPI, which calls onReq or
 * onResp back on this activity. Each path closes the page. That happens when the SDK turns the
 * intent down, when handling it throws, or once a callback has run.
 */
package com.dalnora.pack.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.appbox.baseutils.LogUtil;
import com.dalnora.pack.login.LoginManager;
import com.dalnora.pack.utils.WxApi;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Receives WeChat's answers. An authorized login hands its code to LoginManager: a tourist binds
 * the WeChat account, anyone else logs in with it. The page closes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The api must exist before the first intent is handled, because handleWxIntent
        // dereferences it.
        api = new WxApi(this).getApi();
        handleWxIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, a later getIntent would still return the intent that created the
        // activity.
        setIntent(intent);
        handleWxIntent(intent);
    }

    private void handleWxIntent(Intent intent) {
        try {
            // A false result means the SDK will send no callback for this intent, so nothing else
            // would close the page.
            if (!api.handleIntent(intent, this)) {
                finish();
            }
        } catch (Exception e) {
            LogUtil.log(TAG, "handleIntent Exception" + e);
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.log(TAG, "onResp errCode=" + resp.errCode);
        // Only a successful auth response is acted on. A cancelled or denied auth, or any other
        // response type, just closes the page.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            String code = ((SendAuth.Resp) resp).code;
            // Both flags must hold; a user who is not logged in goes through the plain WeChat
            // login.
            if (LoginManager.getInstance().isLogin() && LoginManager.getInstance().isTourist()) {
                LoginManager.getInstance().loginWithWechatByTourists(code);
            } else {
                LoginManager.getInstance().loginWithWechat(code);
            }
        }
        finish();
    }
}
