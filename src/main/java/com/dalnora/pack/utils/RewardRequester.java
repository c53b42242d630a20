package com.dalnora.pack.utils;

import android.content.Context;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.appbox.baseutils.AesUtils;
import com.appbox.baseutils.LogUtil;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.dalnora.pack.config.ConfigManager;
import com.dalnora.pack.fragment.withdraw.entry.PublicRewardEntry;
import com.dalnora.pack.login.LoginManager;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Asks the server for the ring's red packets and the rewards of watched videos, and shows a
 * reward on screen.
 */
public class RewardRequester {

    private static final String TAG = "RewardRequester";
    private static final long SHOW_REWARD_MILLIS = 1500;

    /**
     * The cash of the last ring red packet.
     */
    public static double rewardAmount = 0;

    public interface RewardCallback {
        void onSuccess(PublicRewardEntry result);

        void onFailure();
    }

    public static HashMap<String, Object> buildParams(boolean isVideo, String type, String eventId, String extra) {
        return buildParams(isVideo, type, eventId, extra, "", false, "", "", false);
    }

    /**
     * type is "update_red" for the ring or "task" for a task, where eventId is the task id. The
     * last five come from the closed ad.
     */
    public static HashMap<String, Object> buildParams(boolean isVideo, String type, String eventId, String extra,
                                                      String cpm, boolean isApp, String adId, String source,
                                                      boolean isClose) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("type", type);
        paramsMap.put("is_video", isVideo);
        paramsMap.put("event_id", eventId);
        paramsMap.put("extra", extra);
        paramsMap.put("cpm", cpm);
        paramsMap.put("is_app", isApp);
        paramsMap.put("ad_id", adId);
        paramsMap.put("source", source);
        paramsMap.put("is_close", isClose);
        return paramsMap;
    }

    /**
     * A refusal (code other than 1), an answer without data or a failed request reaches onFailure.
     */
    public static void requestReward(HashMap<String, Object> params, RewardCallback callback) {
        String url = "https://service.example/behaviors/reward";
        String json;
        if (ConfigManager.encryptEnabled) {
            json = AesUtils.encrypt(new Gson().toJson(params));
        } else {
            json = new Gson().toJson(params);
        }
        RetrofitHttpManager.post(url)
                .params("business_data", json)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onError(ApiException e) {
                        LogUtil.log(TAG, "requestReward onError e=" + e.getMessage());
                        callback.onFailure();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess((String) o);
                        PublicRewardEntry entry;
                        try {
                            String result = (String) o;
                            LogUtil.log(TAG, "requestReward onSuccess result=" + result);
                            entry = new Gson().fromJson(result, PublicRewardEntry.class);
                        } catch (Exception e) {
                            LogUtil.log(TAG, "requestReward Exception" + e);
                            entry = null;
                        }
                        if (entry != null && entry.getCode() == 1 && entry.getData() != null) {
                            ConfigManager.init(); // the egg, the task pop and the tip follow the reward
                            callback.onSuccess(entry);
                        } else {
                            callback.onFailure();
                        }
                    }
                });
    }

    public static void showReward(Context context, boolean isCircle, LottieAnimationView lottieView, double cash) {
        showReward(context, isCircle, lottieView, cash, null);
    }

    /**
     * Plays the lottie, shows the toast view the caller has filled (if any) for a moment, and adds
     * the cash to the balance. isCircle marks the ring's own red packet.
     */
    public static void showReward(Context context, boolean isCircle, LottieAnimationView lottieView, double cash, View toast) {
        if (lottieView != null) {
            lottieView.setVisibility(View.VISIBLE);
            lottieView.playAnimation();
            lottieView.postDelayed(() -> {
                lottieView.cancelAnimation();
                lottieView.setVisibility(View.GONE);
            }, SHOW_REWARD_MILLIS);
        }
        if (toast != null) {
            toast.setVisibility(View.VISIBLE);
            toast.postDelayed(() -> toast.setVisibility(View.GONE), SHOW_REWARD_MILLIS);
        }
        LoginManager.getInstance().addCashBalance(cash);
    }
}
