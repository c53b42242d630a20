/*
 * Hosts a web page inside an embedded web view, driven by the url and other extras of the
 * launching intent. handleIntent copies those extras into fields, and onCreate then builds the
 * view, title bar and back buttons around them. Query parameters are read from the normal query
 * string, or through UrlParamUtils.parseParams when the url contains '#'. They set the analytics
 * params, the back behaviour and which of the title bar or floating back button is shown. A
 * JsBridge, exposed to page scripts as JSObj, holds flags that the back handlers, onPause/onResume
 * and the user-info receiver check. onNewIntent reruns handleIntent and reloads the page.
 */
package com.dalnora.pack.web;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.appbox.baseutils.ContextHolder;
import com.appbox.baseutils.UrlParamUtils;
import com.appbox.baseutils.LogUtil;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.dalnora.pack.HomeActivity;
import com.dalnora.pack.R;
import com.dalnora.pack.base.AppBaseActivity;
import com.dalnora.pack.databinding.LayoutX5WebviewActivityBinding;
import com.dalnora.pack.web.IntentConfigurer;
import com.dalnora.pack.web.JsBridge;
import com.gyf.immersionbar.ImmersionBar;
import com.liquid.adx.sdk.ad.AdxHelper;
import com.liquid.adx.sdk.tracker.report.util.SharedPreferencesHelper;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Implements IntentConfigurer so the JsBridge, which receives this activity through setConfigurer
 * in onCreate, can reach the floating back button and the user-info receiver.
 */
public class X5WebViewActivity extends AppBaseActivity implements IntentConfigurer {
    protected final static String TAG = "WebViewTag";
    public static final String key_title_color_black = "key_title_color_black";
    /**
     * Name of a url parameter that startWebViewActivity reads; its value is only logged there.
     */
    private static String screenOrientation = "screenDirection";

    private LayoutX5WebviewActivityBinding binding;
    protected com.dalnora.pack.web.X5BaseWebView mWebView;

    /**
     * Webview加载的url
     **/
    protected String url = null;
    /**
     * extra_params
     **/
    private String extra_params;
    /**
     * 是否返回当前页*
     */
    private String back_page = "0";
    /**
     * Taken from the intent's "from" extra and reported as local_click_from in getPageParams.
     */
    private String from = "";
    /**
     * Taken from the intent's "local_click_from" extra and passed to the JsBridge constructor.
     */
    private String scene_from= "";
    protected JsBridge mInJavaScriptLocalObj;
    private String oriTitle = "";
    private final Handler handler = new Handler();
    /**
     * True only when the url's hide_title parameter is "1"; it hides the whole title bar.
     */
    public boolean hideTitle = false;
    /**
     * True only when hide_title is "2"; it shows the floating back button and hides the title bar
     * instead.
     */
    public boolean showBack = false;

    /**
     * Milliseconds to wait before the first page load, read from the intent's delayTime extra; 0
     * or less loads at once.
     */
    private int delayTime = 0;

    @Override
    protected String getPageId() {
        return "p_webview";
    }

    /**
     * Reports target_url and local_click_from, then adds every key of the extra_params JSON
     * object, so a JSON key named target_url overwrites the first entry. For example, extra_params
     * {"a":1} adds a -> "1", because getString converts the number. A parse error keeps any
     * entries added before it.
     */
    @Override
    protected HashMap<String, String> getPageParams() {
        
        HashMap<String, String> map = new HashMap<>();
        map.put("target_url", url);
        map.put("local_click_from", from);
        LogUtil.d(TAG, "getParams  extra_params=" + extra_params);
        if (!TextUtils.isEmpty(extra_params)) {
            try {
                JSONObject jsonObject = new JSONObject(extra_params);
                for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
                    String key = it.next();
                    String value = jsonObject.getString(key);
                    LogUtil.d(TAG, "key=" + key + "  value=" + value);
                    map.put(key, value);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return map;
    }

    private boolean titleColorIsBlack = false;
    /**
     * Message 0 is sent by onCreate after delayTime and loads whatever url holds when it fires;
     * onDestroy removes it if still pending.
     */
    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    mWebView.loadUrl(url);
                    break;
            }
        }
    };


    /**
     * A null intent leaves every field unchanged. extra_params is only replaced when
     * urlContainerParam finds a non-empty value, so otherwise an earlier value survives
     * onNewIntent. With a null url the check fails inside urlContainerParam's try and returns
     * false.
     */
    private void handleIntent(Intent intent) {
        if (null != intent) {
            url = intent.getStringExtra("url");
            Uri uri = null;
            try {
                uri = Uri.parse(url);
            } catch (Exception e) {
            }

            if (urlContainerParam(uri, "extra_params")) {
                extra_params = url.contains("#") ? UrlParamUtils.parseParams(url).get("extra_params") : uri.getQueryParameter("extra_params");
            }
            from = intent.getStringExtra("from");
            scene_from = intent.getStringExtra("local_click_from");
            oriTitle = intent.getStringExtra("title");

            // A title containing 隐私 (privacy) or 用户 (user) is treated as an agreement page. The
            // current time is stored as agreement_time, the ad config is reloaded if HomeActivity
            // reports ads initialised, and the agreement request is sent.
            if (!TextUtils.isEmpty(oriTitle) &&
                    (oriTitle.contains("隐私") || oriTitle.contains("用户"))) {
                SharedPreferencesHelper.getInstance(ContextHolder.getContext()).putLong("agreement_time", System.currentTimeMillis());
                if (HomeActivity.isAdInit) {
                    AdxHelper.loadAdConfig(null);
                }
                requestAgrement();
            }
            // Defaults to false when the extra is missing, which selects the dark status bar font
            // branch in onCreate.
            titleColorIsBlack = intent.getBooleanExtra(key_title_color_black, false);
        }
    }

    /**
     * Fire-and-forget post: errors are ignored, and a success is only passed to the parent
     * callback's onSuccess.
     */
    private void requestAgrement() {


        RetrofitHttpManager.post("http://service-api.example/agreement_force").execute(new SimpleCallBack() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(Object response) {
                deliverSuccess((String) response);
            }

            // Hands the response, cast to String, to SimpleCallBack's own onSuccess from inside
            // the anonymous subclass.
            public void deliverSuccess(String response) {
                super.onSuccess(response);
            }
        });
    }


    /**
     * Convenience form with no IntentCallback, so only the url extra is set.
     */
    public static void startWebViewActivity(Context mContext, String url) {
        startWebViewActivity(mContext, url, null);
    }

    /**
     * The caller's IntentCallback may add further extras, such as title, from, local_click_from,
     * delayTime or key_title_color_black, before the start. The screenDirection value is only
     * logged; a url that fails to parse leaves it as "".
     */
    public static void startWebViewActivity(Context mContext, String url, IntentCallback intentCallback) {
        LogUtil.d(TAG, "url=" + url);
        String screenOri = "";
        try {
            Uri uri = Uri.parse(url);
            screenOri = url.contains("#") ? UrlParamUtils.parseParams(url).get(screenOrientation) : uri.getQueryParameter(screenOrientation);
        } catch (Exception e) {
        }

        LogUtil.d(TAG, "screenOri=" + screenOri);

        Intent intent = new Intent(mContext, X5WebViewActivity.class);
        intent.putExtra("url", url);
        if (intentCallback != null) {
            intentCallback.callIntent(intent);
        }
        mContext.startActivity(intent);
    }

    /**
     * True when paramKey has a non-empty value. Urls containing '#' use the fragment-aware parse,
     * and others use the query string. For example, a url ending in ?extra_params=abc gives true,
     * and one ending in ?x=1 gives false. Any exception, such as from a null url or uri, yields
     * false.
     */
    private boolean urlContainerParam(Uri uri, String paramKey) {
        try {
            String result = url.contains("#") ? UrlParamUtils.parseParams(url).get(paramKey) : uri.getQueryParameter(paramKey);
            LogUtil.d(TAG + "---urlContainerParam", "result----" + result);

            return !TextUtils.isEmpty(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Wraps the script with JsBridge.toTryJs before running it. From KitKat up, evaluateJavascript
     * runs it and the result only goes to the log; older versions fall back to loadUrl. Nothing
     * happens before mWebView is created.
     */
    private void webViewLoadJs(String js) {
        LogUtil.d(TAG, "webviewLoadJs js=" + js);
        if (mWebView != null) {
            String tryJs = JsBridge.toTryJs(js);
            LogUtil.d(TAG, "webviewLoadJs tryJs js=" + js);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript(tryJs, new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object value) {
                        LogUtil.d(TAG, "webviewLoadJs responseJson =" + value);
                    }
                });
            } else {
                mWebView.loadUrl(tryJs);
            }
        }

    }

    /**
     * Registered on the local broadcast manager by registerUserInfoListener. It forwards the
     * refresh action to the page as window.userInfoChange() only while the bridge's
     * userInfoChangeEnabled is set.
     */
    private class UserInfoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals("action_refresh_user_info_state", intent.getAction())) {
                if (mInJavaScriptLocalObj != null && mInJavaScriptLocalObj.userInfoChangeEnabled) {
                    webViewLoadJs("window.userInfoChange()");
                }
            }
        }
    }

    /**
     * Null while unregistered; register and unregister both test it, so each takes effect at most
     * once per cycle.
     */
    private UserInfoReceiver msgReceiver;

    /**
     * Answers the file chooser opened in onShowFileChooser. A cancelled result goes to
     * cancelFileChooser. Otherwise the chosen Uri is passed as a one-element array, or null when
     * the result carries no data, and the callback is cleared so it is answered only once.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "requestCode=" + requestCode + "  ");
        if (resultCode == Activity.RESULT_CANCELED) {
            mWebView.cancelFileChooser();
            return;
        }
        if (mWebView.filePathCallback != null) {
            Uri picked = data == null ? null : data.getData();
            mWebView.filePathCallback.onReceiveValue(picked == null ? null : new Uri[]{picked});
            mWebView.filePathCallback = null;
        }
    }

    /**
     * Steps back in web history only when the page has set goBackEnabled and history exists;
     * otherwise it falls through to the normal activity back handling.
     */
    protected void BackPressed() {

        if (mInJavaScriptLocalObj != null && mInJavaScriptLocalObj.goBackEnabled
                && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        BackPressed();
    }

    /**
     * handleIntent runs before super.onCreate, so url, from and title are already set while the
     * base class's onCreate runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        handleIntent(getIntent());
        LogUtil.d(TAG, "from==" + from);

        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        try {
            // Build.VERSION.SDK is the API level as a string; if parsing fails, the exception is
            // swallowed and hardware acceleration is simply not requested.
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {

        }
        // Parsed once for the query lookups further down, which only run when url is non-empty.
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
        }

        binding = LayoutX5WebviewActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The web view is built in code and added to webViewParent, filling it in both directions.
        mWebView = new X5BaseWebView(this, null);
        mWebView.setDrawingCacheEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        delayTime = getIntent().getIntExtra("delayTime", 0);
        binding.webViewParent.addView(mWebView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));


        // The maximum of 100 matches the 0 to 100 scale that onProgressChanged reports.
        binding.progressBar.setMax(100);
        binding.progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.webview_progressbar_color));


        binding.title.setText(oriTitle);

        // The black-title option gives a coloured bar with white text and a default status bar;
        // otherwise the status bar uses dark icons.
        if (titleColorIsBlack) {
            binding.titleToot.setBackgroundColor(getResources().getColor(R.color.setting_title_bg));
            binding.title.setTextColor(getResources().getColor(R.color.white));
            binding.back.setImageResource(R.drawable.activity_back);
            ImmersionBar.with(this).init();
        } else {
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        }

        // Title-bar back order: with back_page "1", go back in history if possible; next, do the
        // same if the bridge's goBackEnabled is set; otherwise finish the activity.
        binding.back.setOnClickListener(v -> {
            if (TextUtils.equals("1", back_page)) {
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                    return;
                }
            }

            if (mInJavaScriptLocalObj != null && mInJavaScriptLocalObj.goBackEnabled) {
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                    return;
                }
            }
            finish();
        });


        mWebView.setWebViewClient(webViewClient);

        // Page scripts reach the bridge as JSObj. Its goBackEnabled, jsLifecycleEnabled and
        // userInfoChangeEnabled flags are read elsewhere in this activity.
        mInJavaScriptLocalObj = new JsBridge(this, mWebView, scene_from);
        mWebView.addJavascriptInterface(mInJavaScriptLocalObj, "JSObj");

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                binding.progressBar.setProgress(newProgress);
                // Reaching 100 hides the bar without removing it from the layout.
                if (newProgress == 100) {
                    binding.progressBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                // Keep the callback and open the picker; onActivityResult answers it with the chosen
                // file or the cancel
                mWebView.filePathCallback = valueCallback;
                startActivityForResult(fileChooserParams.createIntent(), 1);
                return true;
            }
        });
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setAllowFileAccess(true);

        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setDisplayZoomControls(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);

        // enable navigator.geolocation 开启地理定位
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        // x5内核新API设置缓存路径方法
        webSetting.setAppCachePath(
                this.getDir("appcache", Context.MODE_PRIVATE).getPath());

        // 开启DOM storage API 功能
        webSetting.setDomStorageEnabled(true);
        // 设置数据库缓存路径
        webSetting.setDatabasePath(
                this.getDir("databases", Context.MODE_PRIVATE).getPath());
        webSetting.setGeolocationDatabasePath(
                this.getDir("geolocation", Context.MODE_PRIVATE).getPath());
        webSetting.setJavaScriptEnabled(true);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);

        // With no url, a fixed placeholder string is loaded and none of the url-driven setup below
        // runs. In that case the bridge gets no configurer and back_page keeps its default "0".
        if (TextUtils.isEmpty(url)) {
            mWebView.loadUrl("------");
        } else {
            if (delayTime > 0) {
                // A positive delay defers the first load through delayHandler's message 0.
                delayHandler.sendEmptyMessageDelayed(0, delayTime);
            } else {
                mWebView.loadUrl(url);
            }

            try {
                // hide_title "1" hides the title bar, "2" shows the floating back button, and any
                // other value leaves both as they were. For example, ?hide_title=2&back_page=1
                // sets showBack and makes the title button go back in history first. A parse error
                // leaves the defaults.
                if (url.contains("#")) {
                    HashMap<String, String> hashMap = UrlParamUtils.parseParams(url);
                    back_page = hashMap.get("back_page");
                    hideTitle = "1".equals(hashMap.get("hide_title"));
                    showBack = "2".equals(hashMap.get("hide_title"));
                } else {
                    back_page = uri.getQueryParameter("back_page");
                    hideTitle = "1".equals(uri.getQueryParameter("hide_title"));
                    showBack = "2".equals(uri.getQueryParameter("hide_title"));
                }
            } catch (Exception e) {
            }
            if (hideTitle) {
                binding.titleBar.setVisibility(View.GONE);
            }

            // The floating back button ignores back_page: it goes back in history only when
            // goBackEnabled is set and history exists, and otherwise finishes.
            binding.btnBack.setOnClickListener(v -> {
                if (mInJavaScriptLocalObj != null && mInJavaScriptLocalObj.goBackEnabled) {
                    if (mWebView != null && mWebView.canGoBack()) {
                        mWebView.goBack();
                        return;
                    }
                }
                finish();
            });
            if (!showBack) {
                binding.btnBack.setVisibility(View.GONE);
            } else {
                binding.btnBack.setVisibility(View.VISIBLE);
                binding.titleBar.setVisibility(View.GONE);
            }

            // The bridge only gets this activity as its configurer when a url was supplied.
            mInJavaScriptLocalObj.setConfigurer(this);
        }
        // createInstance runs first so that getInstance has an instance to return for the sync.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * The pending delayed load is removed in the same main-thread call, so it cannot reach the
     * destroyed web view. The receiver is then unregistered.
     */
    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacksAndMessages(null);
        unRegisterUserInfoListener();
    }

    /**
     * Rereads the extras and reloads the new url. The title-bar, back_page and hide_title setup
     * done in onCreate is not recomputed.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        handleIntent(intent);

        mWebView.loadUrl(url);
    }

    /**
     * Tells the page it is paused, but only if it enabled lifecycle callbacks through the bridge.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mInJavaScriptLocalObj.jsLifecycleEnabled) {
            webViewLoadJs("window.onPause()");
        }


    }

    /**
     * Same bridge check as onPause, reporting window.onResume() to the page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mInJavaScriptLocalObj.jsLifecycleEnabled) {
            webViewLoadJs("window.onResume()");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Consumes links to .apk files so they never load, for example a url ending in file.apk?v=2,
     * which matches ".apk?". Every other url is left to the web view.
     */
    private BridgeWebViewClient webViewClient = new BridgeWebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }


        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            return super.shouldInterceptRequest(webView, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (null != url && (url.endsWith(".apk") || url.contains(".apk?"))) {
                return true;
            }
            return false;
        }

        // Every SSL error cancels the request, so a page with a certificate problem does not load.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    };

    /**
     * Only toggles the floating back button; the title bar's visibility is unchanged.
     */
    @Override
    public void setTitleImageVisible(boolean visible) {
        binding.btnBack.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Listens for the action_refresh_user_info_state local broadcast; a second call while
     * registered does nothing.
     */
    @Override
    public void registerUserInfoListener() {
        if (null == msgReceiver) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_refresh_user_info_state");
            msgReceiver = new UserInfoReceiver();
            LocalBroadcastManager.getInstance(this).registerReceiver(msgReceiver, intentFilter);
        }
    }

    @Override
    public void unRegisterUserInfoListener() {
        if (null != msgReceiver) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(msgReceiver);
            msgReceiver = null;
        }
    }

    /**
     * Lets callers of startWebViewActivity add extras to the intent before it is started.
     */
    public interface IntentCallback {
        void callIntent(Intent intent);
    }
}
