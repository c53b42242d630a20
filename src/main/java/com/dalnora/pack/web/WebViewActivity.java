/*
 * Hosts one web page in a WebView built in code, with a title bar and an optional back button
 * whose look and behavior come from intent extras and from parameters inside the url. handleIntent
 * copies the extras into fields. onCreate then builds and configures the WebView, exposes a
 * JsBridge to the page as JSObj, and loads the url either at once or after delayTime; onNewIntent
 * reloads with the new extras. Flags on the JsBridge decide whether back presses walk web history
 * and whether pause, resume and user-info broadcasts reach window functions through webViewLoadJs.
 * onDestroy destroys the WebView, clears pending handler messages and drops the broadcast
 * receiver.
 */
package com.dalnora.pack.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.appbox.baseutils.ContextHolder;
import com.appbox.baseutils.LogUtil;
import com.appbox.baseutils.SpUtils;
import com.appbox.baseutils.UrlParams;
import com.dalnora.pack.HomeActivity;
import com.dalnora.pack.R;
import com.dalnora.pack.base.AppBaseActivity;
import com.dalnora.pack.databinding.LayoutX5WebviewActivityBinding;
import com.dalnora.pack.web.JsBridge;
import com.dalnora.pack.web.bridge.WebPageHost;
import com.gyf.immersionbar.ImmersionBar;
import com.liquid.adx.sdk.ad.AdxHelper;
import com.liquid.adx.sdk.tracker.report.util.SharedPreferencesHelper;
import com.tencent.smtt.sdk.ValueCallback;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class WebViewActivity extends AppBaseActivity implements WebPageHost {
    protected static final String TAG = "WebViewTag";
    public static final String key_title_color_black = "key_title_color_black";
    private static String screenOrientation = "screenDirection";
    protected String url = null;
    /**
     * back_page, backUpdateAccountInfo, hideTitle and showBack are parsed from the url only in
     * onCreate; onNewIntent does not read them again.
     */
    private String back_page = "0";
    private String from = "";
    private String scene_from = "";
    private String oriTitle = "";
    private String url_prefix;
    protected JsBridge mInJavaScriptLocalObj;
    private final Handler handler = new Handler();

    protected WebView mWebView;

    public boolean hideTitle = false;
    public boolean showBack = false;
    private String backUpdateAccountInfo = "0";
    /**
     * Milliseconds taken from the delayTime extra; any value above zero defers the first load
     * through delayHandler.
     */
    private int delayTime = 0;
    private boolean titleColorIsBlack = false;
    private String currentURL = "";
    private String extra_params;

    /**
     * Turns the local broadcast into a call to window.userInfoChange() in the page, but only while
     * the bridge has userInfoChangeEnabled; other actions are ignored.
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

    private LayoutX5WebviewActivityBinding binding;

    @Override
    protected String getPageId() {
        return "p_webview";
    }

    /**
     * Starts from target_url and local_click_from, then copies every key of the extra_params JSON
     * on top of them. For example, {"target_url":"x","a":"1"} replaces target_url with x and adds
     * a. A parse failure is printed, and the keys put before it remain.
     */
    @Override
    protected HashMap<String, String> getPageParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("target_url", url);
        params.put("local_click_from", from);
        LogUtil.log(TAG, "getParams  extra_params=" + extra_params);
        if (!TextUtils.isEmpty(extra_params)) {
            try {
                JSONObject object = new JSONObject(extra_params);
                Iterator<String> it = object.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = object.getString(key);
                    LogUtil.log(TAG, "key=" + key + "  value=" + value);
                    params.put(key, value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return params;
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            url = intent.getStringExtra("url");
            Uri uri = null;
            // A parse failure leaves uri null; urlContainerParam then returns false for a url
            // without '#', because its failure is caught.
            try {
                uri = Uri.parse(url);
            } catch (Exception e) {
            }
            // extra_params comes only from the url and is assigned only when the value there is
            // non-empty, so otherwise the field keeps its earlier value.
            if (urlContainerParam(uri, "extra_params")) {
                if (url.contains("#")) {
                    extra_params = UrlParams.parse(url).get("extra_params");
                } else {
                    extra_params = uri.getQueryParameter("extra_params");
                }
            }
            // These extras come from the intent parameter, so in onNewIntent they follow the new
            // intent like url and extra_params.
            from = intent.getStringExtra("from");
            scene_from = intent.getStringExtra("local_click_from");
            url_prefix = intent.getStringExtra("url_prefix");
            oriTitle = intent.getStringExtra("title");
            // A title containing either keyword records the agreement time, reloads the ad config
            // when HomeActivity.isAdInit is set, and sets key_watch_rule.
            if (!TextUtils.isEmpty(oriTitle) && (oriTitle.contains("隐私") || oriTitle.contains("用户"))) {
                SharedPreferencesHelper.getInstance(ContextHolder.getContext()).putLong("agreement_time", System.currentTimeMillis());
                if (HomeActivity.isAdInit) {
                    AdxHelper.loadAdConfig(null);
                }
                SpUtils.putBoolean("key_watch_rule", true);
            }
            titleColorIsBlack = intent.getBooleanExtra(key_title_color_black, false);
        }
    }

    @Override
    public void onBackPressed() {
        BackPressed();
    }

    public static void startWebViewActivity(Context context, String url) {
        startWebViewActivity(context, url, null);
    }

    /**
     * Puts only the url on the intent; the configurer can add the other extras that handleIntent
     * reads, such as from, title, delayTime or key_title_color_black.
     */
    public static void startWebViewActivity(Context context, String url, IntentConfigurer intentConfigurer) {
        LogUtil.log(TAG, "url=" + url);
        // screenDirection is looked up in the fragment when the url has '#' and in the query
        // otherwise, and it is only logged; a parse failure leaves it empty.
        String screenOri = "";
        try {
            Uri uri = Uri.parse(url);
            if (url.contains("#")) {
                screenOri = UrlParams.parse(url).get(screenOrientation);
            } else {
                screenOri = uri.getQueryParameter(screenOrientation);
            }
        } catch (Exception e) {
        }
        LogUtil.log(TAG, "screenOri=" + screenOri);
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        if (intentConfigurer != null) {
            intentConfigurer.applyToIntent(intent);
        }
        context.startActivity(intent);
    }

    @Override
    public void putExtraInfo(boolean isClick, HashMap<String, String> extra_info) {
        // Chains the source with this page's id, so a scene_from of "home" becomes
        // "home,p_webview"; an empty scene_from leaves extra_info untouched.
        if (extra_info != null && !TextUtils.isEmpty(scene_from)) {
            extra_info.put("local_click_from", scene_from + "," + getPageId());
        }
    }

    private void hideBottomShareDialog() {
        if (bottom_xiaosuanpan_shareBtn != null && bottom_xiaosuanpan_shareBtn.getVisibility() == View.VISIBLE) {
            bottom_xiaosuanpan_shareBtn.setVisibility(View.GONE);
        }
    }

    private TextView act_home_mian_share_btn;
    private TextView act_home_mian_share_btn2;
    private View bottom_xiaosuanpan_shareBtn;

    private void showBottmShareDialog(String shareTitle, String shareContent, String shareUrl, String shareImage) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // handleIntent runs before super.onCreate, so url, from and extra_params are already set
        // when the base class's onCreate runs.
        handleIntent(getIntent());

        LogUtil.log(TAG, "from==" + from);

        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        try {
            // Build.VERSION.SDK is a string; if parsing it fails, hardware acceleration is simply
            // not requested.
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
        }
        binding = LayoutX5WebviewActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The WebView uses this activity as its context and fills webViewParent.
        mWebView = new WebView(WebViewActivity.this, null);
        mWebView.setDrawingCacheEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        delayTime = getIntent().getIntExtra("delayTime", 0);
        binding.webViewParent.addView(mWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        binding.progressBar.setMax(100);
        binding.progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.webview_progressbar_color));
        binding.title.setText(oriTitle);
        // The black-title mode paints the title bar with setting_title_bg and uses white text;
        // otherwise the status bar uses dark icons.
        if (titleColorIsBlack) {
            binding.titleToot.setBackgroundColor(getResources().getColor(R.color.setting_title_bg));
            binding.title.setTextColor(Color.parseColor("#ffffff"));
            binding.back.setImageResource(R.drawable.withdraw_back);
            ImmersionBar
                    .with(this)
                    .init();
        } else {
            ImmersionBar
                    .with(this)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        }

        binding.back.setOnClickListener(v -> {
            // back_page "1" steps back through web history even without goBackEnabled and hides
            // the share button. A missing back_page parameter makes the field null, which never
            // equals "1".
            if (TextUtils.equals("1", back_page) && (mWebView != null && mWebView.canGoBack())) {
                mWebView.goBack();

                hideBottomShareDialog();
                return;
            }
            if (mInJavaScriptLocalObj != null && mInJavaScriptLocalObj.goBackEnabled) {
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                    return;
                }
            }
            finish();
        });

        // Pages get JavaScript, DOM storage, app cache and file access; the cache, database and
        // geolocation stores sit in private app directories.
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setAllowFileAccess(true);

        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setSupportMultipleWindows(false);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setGeolocationEnabled(true);
        mWebSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        mWebSettings.setAppCachePath(this.getDir("appcache", Context.MODE_PRIVATE).getPath());
        mWebSettings.setDatabasePath(this.getDir("databases", Context.MODE_PRIVATE).getPath());
        mWebSettings.setGeolocationDatabasePath(this.getDir("geolocation", Context.MODE_PRIVATE).getPath());
        mWebSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The bridge is named JSObj in the page. The back handlers, onPause, onResume and the
        // receiver read its goBackEnabled, jsLifecycleEnabled and userInfoChangeEnabled flags.
        mInJavaScriptLocalObj = new JsBridge(this, mWebView, scene_from);
        mWebView.addJavascriptInterface(mInJavaScriptLocalObj, "JSObj");
        mInJavaScriptLocalObj.setConfigurer(this);
        // An empty url loads a fixed address and skips the parsing below, so the title bar stays
        // and btnBack gets neither a listener nor a visibility change.
        if (TextUtils.isEmpty(url)) {
            mWebView.loadUrl("------");
        } else {
            if (delayTime > 0) {
                delayHandler.sendEmptyMessageDelayed(0, delayTime);
            } else {
                mWebView.loadUrl(url);
            }

            // A failure here, such as a null uri, keeps the values assigned so far and the
            // defaults for the rest.
            try {
                // When '?' comes after '#', as in path#/r?back_page=1, the pairs sit in the
                // fragment, where Uri.getQueryParameter does not look, so such urls go to
                // UrlParams.parse.
                if (url.contains("#")) {
                    HashMap<String, String> params = UrlParams.parse(url);
                    back_page = params.get("back_page");
                    backUpdateAccountInfo = params.get("update_account");
                    // A hide_title of "1" hides the title bar; "2" shows btnBack and hides the
                    // title bar instead; any other value, or none, hides btnBack.
                    hideTitle = "1".equals(params.get("hide_title"));
                    showBack = "2".equals(params.get("hide_title"));
                } else {
                    back_page = uri.getQueryParameter("back_page");
                    backUpdateAccountInfo = uri.getQueryParameter("update_account");
                    hideTitle = "1".equals(uri.getQueryParameter("hide_title"));
                    showBack = "2".equals(uri.getQueryParameter("hide_title"));
                }
            } catch (Exception e) {
            }
            if (hideTitle) {
                binding.titleBar.setVisibility(View.GONE);
            }
            // Unlike the title arrow, btnBack ignores back_page and walks web history only when
            // goBackEnabled is set.
            binding.btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mInJavaScriptLocalObj != null && mInJavaScriptLocalObj.goBackEnabled) {
                        if (mWebView != null && mWebView.canGoBack()) {
                            mWebView.goBack();
                            return;
                        }
                    }
                    finish();
                }
            });
            if (!showBack) {
                binding.btnBack.setVisibility(View.GONE);
            } else {
                binding.btnBack.setVisibility(View.VISIBLE);
                binding.titleBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setTitleImageVisible(boolean show) {
        // Toggles only btnBack; the title bar keeps its state.
        binding.btnBack.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy. Both handlers are then cleared, so a
        // pending delayed load is dropped, and the receiver is unregistered if one is registered.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacksAndMessages(null);
        unRegisterUserInfoListener();
    }

    /**
     * Web history is used only when the page enabled goBackEnabled and history exists; otherwise
     * the activity's default back handling runs.
     */
    protected void BackPressed() {
        if (mInJavaScriptLocalObj != null && mInJavaScriptLocalObj.goBackEnabled) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Re-reads the extras and reloads url in the same WebView; the title text, the colors and
        // the url parameters parsed in onCreate are not refreshed.
        handleIntent(intent);
        hideBottomShareDialog();
        mWebView.loadUrl(url);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded to the page only when the bridge has jsLifecycleEnabled; onResume does the
        // same with window.onResume().
        if (mInJavaScriptLocalObj != null && mInJavaScriptLocalObj.jsLifecycleEnabled) {
            webViewLoadJs("window.onPause()");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mInJavaScriptLocalObj != null && mInJavaScriptLocalObj.jsLifecycleEnabled) {
            webViewLoadJs("window.onResume()");
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Created while the activity is constructed on the main thread, so the deferred loadUrl runs
     * there. what 0 is the only message onCreate sends.
     */
    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(final Message m) {
            super.handleMessage(m);
            if (m.what == 0) {
                mWebView.loadUrl(url);
            }
        }
    };


    /**
     * Reads the field url as well as the uri argument: with '#' it asks UrlParams, otherwise the
     * uri query. An empty value counts as absent, and a null or failing parse returns false.
     */
    private boolean urlContainerParam(Uri uri, String key) {
        try {
            String extra = "";
            if (url.contains("#")) {
                extra = UrlParams.parse(url).get(key);
            } else {
                extra = uri.getQueryParameter(key);
            }
            LogUtil.log(TAG+"---urlContainerParam", "result----" + extra);
            return !TextUtils.isEmpty(extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void webViewLoadJs(String js) {
        LogUtil.log(TAG, "webviewLoadJs js=" + js);
        if (mWebView != null) {
            // The script is wrapped by JsBridge.toTryJs before it runs. KitKat and later evaluate
            // it with a callback that only logs the result; earlier versions pass it to loadUrl.
            final String script = JsBridge.toTryJs(js);
            LogUtil.log(TAG, "webviewLoadJs tryJs js=" + js);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript(script, new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object responseJson) {
                        LogUtil.log(TAG, "webviewLoadJs responseJson =" + responseJson);
                    }
                });
            } else {
                mWebView.loadUrl(script);
            }
        }
    }

    private UserInfoReceiver msgReceiver;

    @Override
    public void registerUserInfoListener() {
        // A second call while a receiver is registered does nothing, so one receiver at most is
        // attached; the action must match the check in UserInfoReceiver.
        if (msgReceiver == null) {
            //实例化过滤器并设置要过滤的广播
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_refresh_user_info_state");
            msgReceiver = new UserInfoReceiver();
            LocalBroadcastManager.getInstance(this).registerReceiver(msgReceiver, intentFilter);
        }
    }

    @Override
    public void unRegisterUserInfoListener() {
        // Clearing the field lets a later registerUserInfoListener attach a fresh receiver;
        // onDestroy calls this so that a receiver still registered is dropped.
        if (msgReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(msgReceiver);
            msgReceiver = null;
        }
    }

    /**
     * Lets callers add extras after the url is set and before startActivity; a null configurer
     * skips this step.
     */
    public interface IntentConfigurer {
        void applyToIntent(Intent intent);
    }
}
