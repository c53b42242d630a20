/*
 * Posts to the user-config endpoint and, for an answer whose code is 1, copies data.app_config
 * into the static fields of AppConfig, replaces LoginManager's user entity from data.user and then
 * calls postPublicMsgUpdate. The request runs asynchronously, so AppConfig keeps its current
 * values until the callback fires. Network errors and a code other than 1 are only logged and
 * change nothing.
 */
package com.dalnora.pack.config;

import com.appbox.baseutils.LogUtil;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.dalnora.pack.fragment.video.entity.BaseEntity;
import com.dalnora.pack.login.LoginManager;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Loads the signed-in user's config after each login, reward and draw: the app switches go into
 * AppConfig and the user's game and task state becomes LoginManager's user entity.
 */
public class ConfigManager {

    private static final String TAG = "ConfigManager";

    /**
     * When set, the business_data of every request is AES-encrypted JSON instead of plain JSON.
     */
    public static boolean encryptEnabled = true;

    /**
     * Returns at once and handles the answer only in the callback, so code that reads AppConfig
     * right after init still sees the old values.
     */
    public static void init() {
        String url = "https://service.example/config/user_config";
        RetrofitHttpManager.post(url)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onError(ApiException e) {
                        LogUtil.log(TAG, "init onError e=" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess((String) o);
                        try {
                            String result = (String) o;
                            LogUtil.log(TAG, "init onSuccess result=" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            // A code other than 1 returns before postPublicMsgUpdate, so no update
                            // is posted for a rejected answer.
                            if (jsonObject.getInt("code") != 1) {
                                return;
                            }
                            // Without a data object this is null and the next call throws; the
                            // catch below logs it, and neither AppConfig nor the user entity
                            // changes.
                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            // A missing key keeps the value AppConfig already holds.
                            applyAppConfig(dataObject.optJSONObject("app_config"));
                            JSONObject user = dataObject.optJSONObject("user");
                            if (user != null) {
                                // Gson fills a new BaseEntity from the user JSON, matching keys to
                                // its fields; a missing user object keeps the previous entity.
                                LoginManager.getInstance().setUserEntity(new Gson().fromJson(user.toString(), BaseEntity.class));
                            }
                            // Runs after both the config and the user entity are set, whether or
                            // not the answer had a user object.
                            LoginManager.getInstance().postPublicMsgUpdate();
                        } catch (Exception e) {
                            LogUtil.log(TAG, "init Exception" + e);
                        }
                    }
                });
    }

    /**
     * Each key is read with the current value as the fallback, so {"minA":5} sets minA to 5 and
     * leaves maxA at 6 and every other field as it was; a null config changes nothing.
     */
    private static void applyAppConfig(JSONObject config) {
        if (config == null) {
            return;
        }
        AppConfig.reviewMode = config.optInt("reviewMode", AppConfig.reviewMode);
        AppConfig.wxTipsMode = config.optInt("wxTipsMode", AppConfig.wxTipsMode);
        AppConfig.newUserGuideState = config.optInt("newUserGuideState", AppConfig.newUserGuideState);
        AppConfig.initialAutoCount = config.optInt("initialAutoCount", AppConfig.initialAutoCount);
        AppConfig.minA = config.optInt("minA", AppConfig.minA);
        AppConfig.maxA = config.optInt("maxA", AppConfig.maxA);
        AppConfig.minB = config.optInt("minB", AppConfig.minB);
        AppConfig.maxB = config.optInt("maxB", AppConfig.maxB);
        AppConfig.appType = config.optInt("appType", AppConfig.appType);
        AppConfig.videoSdkType = config.optString("videoSdkType", AppConfig.videoSdkType);
        AppConfig.appMode = config.optInt("appMode", AppConfig.appMode);
        AppConfig.titleMode = config.optInt("titleMode", AppConfig.titleMode);
        AppConfig.rewardRate = config.optInt("rewardRate", AppConfig.rewardRate);
        AppConfig.doubleTipSeconds = config.optInt("doubleTipSeconds", AppConfig.doubleTipSeconds);
        // A round of 0 seconds would ask for a reward on every frame, so only a positive length
        // replaces the current one.
        int countdownSeconds = config.optInt("countdownSeconds", AppConfig.countdownSeconds);
        // For example, 0 or -5 keeps 30, while 45 replaces it.
        if (countdownSeconds > 0) {
            AppConfig.countdownSeconds = countdownSeconds;
        }
        AppConfig.kefuSwitch = config.optInt("kefuSwitch", AppConfig.kefuSwitch);
        AppConfig.helpCenterUrl = config.optString("helpCenterUrl", AppConfig.helpCenterUrl);
    }
}
