package com.dalnora.pack;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.appbox.baseutils.LogUtil;
import com.appbox.baseutils.SpUtils;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.dalnora.pack.ads.AdManager;
import com.dalnora.pack.databinding.SplashActivityBinding;
import com.dalnora.pack.dialog.AppDialogs;
import com.dalnora.pack.dialog.BaseDialog;
import com.dalnora.pack.events.CoreEvents;
import com.dalnora.pack.events.EventTracker;
import com.dalnora.pack.login.LoginManager;
import com.dalnora.pack.tabindex.TabIndexManager;

import java.util.HashMap;

/**
 * The launcher. On the first run the user must accept the privacy terms first; then it logs in,
 * fetches the tab and app config, shows the splash ad and opens HomeActivity once both the ad and
 * the app config are done.
 */
public class SplashActivity extends AppCompatActivity {

    private static final String TAG = "SplashActivity";
    private static final long CACHE_FLUSH_DELAY_MILLIS = 500;
    private SplashActivityBinding binding;
    private boolean adDone = false;
    private boolean configDone = false;
    private boolean homeStarted = false;
    private BaseDialog consentDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SplashActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (SpUtils.getBoolean("is_first_enter", true)) {
            // Cancel keeps the dialog open and leaves the app; only confirm dismisses it.
            consentDialog = AppDialogs.showInfoProtectedDialog(this, this::finish);
            consentDialog.setCancelable(false);
            consentDialog.setOnDismissListener(d -> onConsentGiven());
            consentDialog.show();
        } else {
            startApp();
        }
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog of a refused consent counts as nothing, because the page is finishing.
        if (consentDialog != null && consentDialog.isShowing()) {
            consentDialog.dismiss();
        }
        super.onDestroy();
    }

    private void onConsentGiven() {
        if (isFinishing()) {
            return;
        }
        // Events tracked until now were cached; from here on they are reported directly. The cache
        // is read a moment later, because each cached event is written on a thread of its own.
        SpUtils.putBoolean("is_first_enter", false);
        CoreEvents.reportActivate();
        new Handler(Looper.getMainLooper()).postDelayed(SplashActivity::reportCachedEvents, CACHE_FLUSH_DELAY_MILLIS);
        startApp();
    }

    /**
     * Reports the events EventTracker cached under "key_tracker_cache" before the consent, then
     * empties the cache.
     */
    private static void reportCachedEvents() {
        String cache = SpUtils.getString("key_tracker_cache", "");
        SpUtils.putString("key_tracker_cache", "");
        if (TextUtils.isEmpty(cache)) {
            return;
        }
        try {
            JSONArray events = JSONArray.parseArray(cache);
            for (int i = 0; i < events.size(); i++) {
                JSONObject event = JSON.parseObject(events.getString(i));
                HashMap<String, String> params = JSON.parseObject(event.getString("params"),
                        new TypeReference<HashMap<String, String>>() {
                        });
                EventTracker.trackEvent(event.getString("event_name"), params);
            }
        } catch (Exception e) {
            LogUtil.log(TAG, "reportCachedEvents Exception" + e);
        }
    }

    private void startApp() {
        // An account from an earlier run logs in again; without one the user becomes a tourist.
        if (LoginManager.getInstance().isLogin()) {
            LoginManager.getInstance().autoLoginIfNeeded(0);
        } else {
            LoginManager.getInstance().loginAsTourist();
        }
        TabIndexManager.requestIndexSettings();
        requestAppConfig();
        AdManager.getInstance().loadSplashAd(binding.rootView, new AdManager.SplashListener() {
            @Override
            public void onFailed() {
                onAdDone();
            }

            @Override
            public void onError() {
                onAdDone();
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onSkip() {
                onAdDone();
            }

            @Override
            public void onTimeOver() {
                onAdDone();
            }
        });
    }

    /**
     * Keeps the data of the app config answer as JSON in BaseApplication.configResult. A failed
     * request leaves it empty, and HomeActivity then uses its defaults.
     */
    private void requestAppConfig() {
        String url = "https://service.example/config/app_config";
        RetrofitHttpManager.post(url)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onError(ApiException e) {
                        LogUtil.log(TAG, "requestAppConfig onError e=" + e.getMessage());
                        onConfigDone();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess((String) o);
                        try {
                            String result = (String) o;
                            LogUtil.log(TAG, "requestAppConfig onSuccess result=" + result);
                            org.json.JSONObject jsonObject = new org.json.JSONObject(result);
                            org.json.JSONObject data = jsonObject.optJSONObject("data");
                            if (jsonObject.getInt("code") == 1 && data != null) {
                                BaseApplication.configResult = data.toString();
                            }
                        } catch (Exception e) {
                            LogUtil.log(TAG, "requestAppConfig Exception" + e);
                        }
                        onConfigDone();
                    }
                });
    }

    private void onAdDone() {
        adDone = true;
        goHome();
    }

    private void onConfigDone() {
        configDone = true;
        goHome();
    }

    private void goHome() {
        if (!adDone || !configDone || homeStarted || isFinishing()) {
            return;
        }
        homeStarted = true;
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
