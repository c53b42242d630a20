/*
 * Integrates the union ad SDK for the app. initAds picks a media id for each of the "gdt", "tt"
 * and "ks" keys, initializes AdUnionTool with them, and its config callbacks overwrite the shared
 * static slot ids sidN and sidF. loadSplashAd and loadRewardVideo each build a UnionAdSlot,
 * request an ad, attach an interaction listener once it loads, and turn SDK callbacks into calls
 * on the caller's SplashListener or RewardListener. Along the way they record analytics through
 * EventTracker. The load methods call into AdUnionTool, which initAds initializes, so initAds
 * comes first in the intended call order.
 */
package com.dalnora.pack.ads;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.appbox.baseutils.AppContextHolder;
import com.appbox.baseutils.ChannelUtil;
import com.appbox.baseutils.ContextHolder;
import com.appbox.baseutils.LogUtil;
import com.appbox.baseutils.OaidHelper;
import com.blackbox.collect.BlackBoxCollector;
import com.dalnora.pack.HomeActivity;
import com.dalnora.pack.events.EventTracker;
import com.dalnora.pack.utils.AppConstants;
import com.liquid.adx.sdk.AdTool;
import com.liquid.adx.sdk.ad.AdxHelper;
import com.liquid.adx.sdk.base.AdConfig;
import com.liquid.adx.sdk.tracker.report.util.SharedPreferencesHelper;
import com.liquid.union.sdk.AdUnionTool;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionFullScreenVideoAd;
import com.liquid.union.sdk.UnionRewardVideoAd;
import com.liquid.union.sdk.UnionSplashAd;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Lazily created singleton; callers reach it through getInstance, while the slot-id getters are
 * static and need no instance.
 */
public class AdManager {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AdManager instance;
    /**
     * Slot used by loadSplashAd only; nothing in this class reassigns it, unlike sidN and sidF.
     */
    private int slotId = 1913100;
    /**
     * Starts with a built-in value and is overwritten by the initAds config callbacks, so a read
     * before those callbacks run returns the default.
     */
    public static int sidN = 1912100;
    /**
     * Follows the same rules as sidN: a built-in default, replaced by either config callback.
     */
    public static int sidF = 1912102;

    public static int getSidF() {
        return sidF;
    }

    /**
     * The null check and assignment run without locking, so the single-instance guarantee assumes
     * calls from one thread.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public static int getSidN() {
        return sidN;
    }

    /**
     * Resolves three media ids, each preferring AdConfig's stored value and falling back to
     * AppConstants, then starts the SDK with them and listens for the slot-id config result.
     */
    public void initAds() {

        String gdtId;

        // TextUtils.isEmpty is true for both null and "", so either case falls back to the
        // AppConstants id; AdConfig.getMediaId is called a second time when the stored value is
        // used.
        if (TextUtils.isEmpty(AdConfig.getMediaId(ContextHolder.getContext(), "gdt"))) {
            gdtId = AppConstants.getGdtMediaId();
        } else {
            gdtId = AdConfig.getMediaId(ContextHolder.getContext(), "gdt");
        }
        LogUtil.d("AdManager", "gdt_app_id=" + gdtId);


        String ttId;

        if (TextUtils.isEmpty(AdConfig.getMediaId(ContextHolder.getContext(), "tt"))) {
            ttId = AppConstants.getTtMediaId();
        } else {
            ttId = AdConfig.getMediaId(ContextHolder.getContext(), "tt");
        }

        LogUtil.d("AdManager", "tt_app_id=" + ttId);

        String ksId;

        if (TextUtils.isEmpty(AdConfig.getMediaId(ContextHolder.getContext(), "ks"))) {
            ksId = AppConstants.getKsMediaId();
        } else {
            ksId = AdConfig.getMediaId(ContextHolder.getContext(), "ks");
        }

        LogUtil.d("AdManager", "ks_app_id=" + ksId);


        // The flag is set before initialize is called, so it is already true while the SDK is
        // still starting or if its config later fails.
        HomeActivity.isAdInit = true;
        // The builder combines the three media ids with channel, device id, OAID and context; the
        // ConfigBack passed alongside decides the final values of sidN and sidF.
        AdUnionTool.initialize(new AdUnionTool.Builder()
                .setBaseUrl("adapi.example/")
                .setDebug(false)
                .setAppKey("tt", ttId)
                .setAppKey("gdt", gdtId)
                .setAppKey("ks", ksId)
                .setChannel(ChannelUtil.getChannel(ContextHolder.getContext()))
                .setDeviceId(com.g.is.DeviceInfo.getDeviceId2())
                .setOaid(OaidHelper.getInstance().getOaid())
                .setContext(ContextHolder.getContext())
                .build(), new AdxHelper.ConfigBack() {
            // When the SDK reports a failed config, the slot ids are taken from the JSON cached
            // under "liquid_ad_config" in shared preferences.
            @Override
            public void onFailed() {
                // fall back to the slot ids from the cached ad config
                String configStr = SharedPreferencesHelper.getInstance(ContextHolder.getContext())
                        .getString("liquid_ad_config");

                // A missing cached string, bad JSON, or a missing "data" or "as" object throws
                // here and lands in the empty catch, so sidN and sidF keep their current values
                // and no event is tracked.
                try {
                    JSONObject jsonObject = new JSONObject(configStr);
                    JSONObject data = jsonObject.optJSONObject("data");
                    JSONObject as = data.optJSONObject("as");
                    // optLong falls back to the current field value when the key is absent, so a
                    // cache holding only sid_f leaves sidN unchanged.
                    long sid_n = as.optLong("sid_n", sidN);
                    long sid_f = as.optLong("sid_f", sidF);
                    // The narrowing cast keeps only the low 32 bits, so a cached value beyond int
                    // range does not survive unchanged.
                    sidN = (int) sid_n;
                    sidF = (int) sid_f;
                    Log.d("uad", "failed sid_n:" + sid_n + " sid_f:" + sid_f);
                    Map<String, String> datas = new HashMap<>();
                    datas.put("sid_n", sid_n + "");
                    datas.put("sid_f", sid_f + "");
                    // Reached only after both ids were read, so this event always carries the
                    // values now held in sidN and sidF.
                    EventTracker.trackEvent("u_get_slot_id_error", datas);
                } catch (Exception e) {

                }
            }

            // Success path; the ids arrive directly from the SDK rather than from the cache.
            @Override
            public void onSuccess(boolean hasConfig, long sid_n, long sid_f) {
                // Zero means no id was supplied. For example, onSuccess(true, 0, 5) leaves sidN as
                // it was and sets sidF to 5.
                if (sid_n != 0) sidN = (int) sid_n;
                if (sid_f != 0) sidF = (int) sid_f;
                Log.d("uad", "success sid_n:" + sid_n + " sid_f:" + sid_f);
                Map<String, String> datas = new HashMap<>();
                datas.put("sid_n", sid_n + "");
                datas.put("sid_f", sid_f + "");
                // The event logs the raw values received, including zeros that did not replace the
                // fields.
                EventTracker.trackEvent("u_get_slot_id_right", datas);
            }


        });

    }




    /**
     * 加载开屏广告
     *
     * @param adContainer
     * @param splashLoadListener
     */

    public void loadSplashAd(final ViewGroup adContainer, final SplashListener splashLoadListener) {
        LogUtil.d("AdLiquid", "loadSplashAd 加载开屏广告");
        // This local copy hides the slotId field; the same id is used both to build the slot and
        // to look up the timeout.
        int slotId = this.slotId;
        // The timeout from AdTool's adx manager for this slot is passed as the last argument of
        // the splash request.
        UnionAdSlot adSlot = new UnionAdSlot.Builder()
                //广告位id
                .setSlotId(slotId)
                .build();

        //获取广告sdk支持的超时时间
        long timeout = AdTool.getAdTool().getAdxManager().getSlotTimeout(slotId);
        //请求开屏广告
        AdUnionTool.getAdTool().getAdManager().loadSplashAd(adSlot, new UnionSplashAd.UnionSplashAdListener() {
            // A timeout is reported as onFailed, not onError, which lets the caller treat it like
            // a render failure.
            @Override
            public void onTimeout() {
                LogUtil.d("AdLiquid", "splash ad request timeout");
                if (splashLoadListener != null) {
                    splashLoadListener.onFailed();
                }
            }

            // The SDK code and message are only logged; the caller's onError takes no arguments.
            @Override
            public void onError(int code, String message) {
                LogUtil.d("AdLiquid", code + ":" + message);

                if (splashLoadListener != null) {
                    splashLoadListener.onError();
                }
            }

            // The interaction listener is attached before render so that a show callback fired
            // during rendering still reaches the caller.
            @Override
            public void onLoad(UnionSplashAd unionSplashAd) {
                unionSplashAd.setInteractionListener(new UnionSplashAd.InteractionListener() {
                    // onShow is forwarded only from here, so the caller hears of a splash only
                    // once the SDK reports it shown.
                    @Override
                    public void onAdShow(View view) {
                        LogUtil.d("AdLiquid", "开屏广告展示");
                        if (splashLoadListener != null) {
                            splashLoadListener.onShow();
                        }
                    }

                    // Clicks are logged but never forwarded to the SplashListener.
                    @Override
                    public void onAdClick(View view) {
                        LogUtil.d("AdLiquid", "开屏广告点击");
                    }

                    // A skip and a countdown finish are forwarded separately, so callers that
                    // leave the splash in both cases must handle both.
                    @Override
                    public void onAdSkip() {
                        LogUtil.d("AdLiquid", "开屏广告跳过");
                        if (splashLoadListener != null) {
                            splashLoadListener.onSkip();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        LogUtil.d("AdLiquid", "开屏广告倒计时结束");
                        if (splashLoadListener != null) {
                            splashLoadListener.onTimeOver();
                        }
                    }
                });
                // render() returning false is reported as onFailed, the same call used for a
                // timeout. onError is kept for SDK errors.
                boolean success = unionSplashAd.render(adContainer);
                // render's result is the only way a display failure is detected after a successful
                // load.
                if (!success) {
                    //失败回调
                    if (splashLoadListener != null) {
                        splashLoadListener.onFailed();
                    }
                }
            }

            // Left empty; together with isSupportZoomOut returning false, this path takes no
            // action.
            @Override
            public void onZoomOut() {

            }

            @Override
            public boolean isSupportZoomOut() {
                return false;
            }

        }, timeout);

    }

    /**
     * 请求到广告回调
     */
    public interface SplashListener {
        /**
         * Reached on a request timeout or when render returns false.
         */
        void onFailed();

        /**
         * Reached only on an SDK load error.
         */
        void onError();

        void onShow();

        void onSkip();

        void onTimeOver();



    }


    /**
     * 加载广告
     *
     * @param rewardListener
     * @param codeId
     * @param tag
     */
    public void loadRewardVideo(final RewardListener rewardListener, int codeId, final String tag) {
        // Convenience overload that passes force as false.
        loadRewardVideo(rewardListener, codeId, false, tag);
    }

    /**
     * Each call makes its own isVerify array and its own pair of listeners, so concurrent loads do
     * not share reward state.
     */
    public void loadRewardVideo(final RewardListener rewardListener, int codeId, boolean force, final String tag) {

        // set by onRewardVerify, passed on when the ad is closed
        final boolean[] isVerify = {false};
        // Tracked on every call, before the request is made, so it counts attempts rather than
        // successful loads.
        EventTracker.trackEvent("b_show_reward_ad", null);
        UnionAdSlot adSlot = new UnionAdSlot.Builder()
                //广告位id,必填
                .setSlotId(codeId)
                .setIsForce(force)
                .build();

        LogUtil.d("AdManager","gotoRewardVideo_2");

        // Both a reward-video listener and a full-screen listener are passed; they report through
        // the same RewardListener and share isVerify, so the caller gets the same callbacks
        // whichever one the SDK uses.
        AdUnionTool.getAdTool().getAdManager().loadUnionVideoAd(adSlot, new UnionRewardVideoAd.UnionRewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("AdLiquid", "错误吗：" + code + " | " + message);
                // Recorded whether or not a RewardListener was given; the second event and the
                // callback only happen when there is one.
                HashMap map = new HashMap();
                map.put("msg", message);
                map.put("code", code + "");
                EventTracker.trackEvent("b_reward_ad_error", map);
                if (rewardListener != null) {
                    HashMap map2 = new HashMap();
                    map2.put("ad_status", "onError");
                    map2.put("ad_status_error_code", message);
                    EventTracker.trackEvent("b_look_video_onaderror", map2);
                    // onError is also used for a null ad and for playback errors, so the tag is
                    // all the caller gets to tell them apart.
                    rewardListener.onError(tag);

                }
                Log.e("AdLiquid", "onVideoError ==onError ");
            }

            @Override
            public void onLoad(UnionRewardVideoAd unionRewardVideoAd) {
                HashMap map = new HashMap();
                // A null ad is still logged as a load, with source "no_ad".
                map.put("source", unionRewardVideoAd != null ? unionRewardVideoAd.source() : "no_ad");
                map.put("slot_id", codeId + "");
                EventTracker.trackEvent("b_look_video_onload", map);
                // Called before the null check, so the device-info callback is registered even
                // when no ad came back.
                reportDeviceInfo();
                //广告加载成功
                if (unionRewardVideoAd != null) {
                    LogUtil.d("AdManager","激励视频广告请求成功:cpm:"+unionRewardVideoAd.getCpm());
                    // The ad is captured by the inner listener, so every later callback reads
                    // source, cpm and id from this same object.
                    unionRewardVideoAd.setUnionRewardAdInteractionListener(new UnionRewardVideoAd.UnionRewardAdInteractionListener() {
                        // Two show events are tracked: the "1" variant always, the other only when
                        // a listener exists, which keeps the counts comparable with and without a
                        // caller.
                        @Override
                        public void onAdShow() {
                            HashMap map = new HashMap();
                            map.put("scence_ad_click", "app");
                            map.put("source", unionRewardVideoAd.source());
                            map.put("slot_id", codeId + "");
                            EventTracker.trackEvent("b_look_video_onadshow1", map);
                            if (rewardListener != null) {
                                HashMap map2 = new HashMap();
                                map2.put("scence_ad_click", "app");
                                map2.put("source", unionRewardVideoAd.source());
                                map2.put("slot_id", codeId + "");
                                EventTracker.trackEvent("b_look_video_onadshow", map2);
                                rewardListener.onShow(tag);
                            }
                            Log.e("AdLiquid", "onAdShow == ");
                        }

                        @Override
                        public void onAdVideoBarClick() {
                        }

                        // Close sends the reward flag collected so far; if onRewardVerify never
                        // ran, isSee is false.
                        @Override
                        public void onAdClose() {
                            HashMap map = new HashMap();
                            map.put("ad_status", "onAdClose");
                            map.put("source", unionRewardVideoAd.source());
                            map.put("slot_id", codeId + "");
                            EventTracker.trackEvent("b_look_video_onadclose1", map);
                            if (rewardListener != null) {
                                HashMap map2 = new HashMap();
                                map2.put("ad_status", "onAdClose");
                                map2.put("source", unionRewardVideoAd.source());
                                map2.put("slot_id", codeId + "");
                                EventTracker.trackEvent("b_look_video_onadclose", map2);
                                // Argument order must match RewardListener.onClose: tag, reward
                                // flag, cpm, id, source, isClose, isApp.
                                rewardListener.onClose(tag,isVerify[0], unionRewardVideoAd.getCpm(),unionRewardVideoAd.getId(),unionRewardVideoAd.source(),unionRewardVideoAd.isClose(),unionRewardVideoAd.isApp());
                            }
                            Log.e("AdLiquid", "onClose == ");
                        }

                        // Completion is forwarded without reward information; the verified flag
                        // only arrives with onClose.
                        @Override
                        public void onVideoComplete() {
                            if (rewardListener != null) {
                                rewardListener.onComplete(tag);
                            }
                            Log.e("AdLiquid", "onComplete == ");
                        }

                        // A playback error goes to the same onError as a load failure, with its
                        // own tracked event name.
                        @Override
                        public void onVideoError() {
                            HashMap map = new HashMap();
                            map.put("ad_status", "onVideoError");
                            map.put("source", unionRewardVideoAd.source());
                            map.put("slot_id", codeId + "");
                            EventTracker.trackEvent("b_look_video_onadvideoerror1", map);
                            if (rewardListener != null) {
                                HashMap map2 = new HashMap();
                                map2.put("ad_status", "onVideoError");
                                map2.put("source", unionRewardVideoAd.source());
                                map2.put("slot_id", codeId + "");
                                EventTracker.trackEvent("b_look_video_onadvideoerror", map2);
                                rewardListener.onError(tag);
                            }
                            Log.e("AdLiquid", "onVideoError == ");
                        }


                        // Stores the latest verdict; a later call with false would overwrite an
                        // earlier true before close.
                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                            Log.e("AdLiquid", "onRewardVerify == ");
                            isVerify[0] = rewardVerify;

                        }

                        @Override
                        public void onSkippedVideo() {
                        }
                    });
                    // Shown with the application context held by AppContextHolder, not an activity
                    // passed in by the caller.
                    unionRewardVideoAd.showRewardVideoAd(AppContextHolder.getInstance().getContext());
                } else {
                    // A load callback with a null ad is treated as an error and tracked with
                    // ad_status "noAd".
                    if (rewardListener != null) {
                        HashMap map2 = new HashMap();
                        map2.put("ad_status", "noAd");
                        EventTracker.trackEvent("b_look_video_onaderror", map2);
                        rewardListener.onError(tag);
                    }
                    Log.e("AdLiquid", "onVideoError else ==onError ");
                }
            }

        }, new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
            // Mirrors the reward-video onError, tracking the same two event names.
            @Override
            public void onError(int code, String message) {
                //加载聚合广告过程中的错误信息
                Log.e("AdLiquid", "错误吗：" + code + " | " + message);
                HashMap map = new HashMap();
                map.put("msg", message);
                map.put("code", code + "");
                EventTracker.trackEvent("b_reward_ad_error", map);
                if (rewardListener != null) {
                    HashMap map2 = new HashMap();
                    map2.put("ad_status", "onError");
                    map2.put("ad_status_error_code", message);
                    EventTracker.trackEvent("b_look_video_onaderror", map2);
                    rewardListener.onError(tag);

                }
                Log.e("AdLiquid", "onVideoError ==onError ");
            }

            // Unlike the reward-video path, these events carry no slot_id and there is no "1"
            // companion event.
            @Override
            public void onLoad(UnionFullScreenVideoAd unionFullScreenVideoAd) {
                //广告加载成功
                HashMap map = new HashMap();
                map.put("source", unionFullScreenVideoAd != null ? unionFullScreenVideoAd.source() : "no_ad");
                EventTracker.trackEvent("b_look_video_onload", map);
                reportDeviceInfo();
                if (unionFullScreenVideoAd != null) {
                    Log.i("AdLiquid", "激励视频广告请求成功");

                    // Each callback here writes to or reads the shared isVerify array, so the
                    // reward flag works the same as on the reward-video path.
                    unionFullScreenVideoAd.setUnionFullScreenAdInteractionListener(new UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            if (rewardListener != null) {
                                HashMap map2 = new HashMap();
                                map2.put("scence_ad_click", "app");
                                map2.put("source", unionFullScreenVideoAd.source());
                                EventTracker.trackEvent("b_look_video_onadshow", map2);
                                rewardListener.onShow(tag);
                            }
                            Log.e("AdLiquid", "onAdShow == ");
                        }

                        @Override
                        public void onAdVideoBarClick() {
                        }

                        @Override
                        public void onAdClose() {
                            if (rewardListener != null) {
                                HashMap map2 = new HashMap();
                                map2.put("ad_status", "onAdClose");
                                map2.put("source", unionFullScreenVideoAd.source());
                                EventTracker.trackEvent("b_look_video_onadclose", map2);
                                // Uses the same argument order as the reward-video onClose, with
                                // values taken from the full-screen ad.
                                rewardListener.onClose(tag,isVerify[0], unionFullScreenVideoAd.getCpm(),unionFullScreenVideoAd.getId(),unionFullScreenVideoAd.source(),unionFullScreenVideoAd.isClose(),unionFullScreenVideoAd.isApp());
                            }
                            Log.e("AdLiquid", "onClose == ");
                        }

                        @Override
                        public void onVideoComplete() {
                            if (rewardListener != null) {
                                rewardListener.onComplete(tag);
                            }
                            Log.e("AdLiquid", "onComplete == ");

                        }

                        @Override
                        public void onVideoError() {
                            if (rewardListener != null) {
                                HashMap map2 = new HashMap();
                                map2.put("ad_status", "onVideoError");
                                map2.put("source", unionFullScreenVideoAd.source());
                                EventTracker.trackEvent("b_look_video_onadvideoerror", map2);
                                rewardListener.onError(tag);
                            }

                            Log.e("AdLiquid", "onVideoError == ");
                        }


                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                            Log.e("AdLiquid", "onRewardVerify == ");
                            // Also updates the shared isVerify, so the reward flag reaches onClose
                            // through the same array.
                            isVerify[0] = rewardVerify;

                        }

                        @Override
                        public void onSkippedVideo() {
                        }
                    });
                    // Like the reward-video path, the ad is shown with the application context.
                    unionFullScreenVideoAd.showFullScreenVideoAd(AppContextHolder.getInstance().getContext());
                } else {
                    // A null full-screen ad is reported exactly like a null reward ad.
                    if (rewardListener != null) {
                        HashMap map2 = new HashMap();
                        map2.put("ad_status", "noAd");
                        EventTracker.trackEvent("b_look_video_onaderror", map2);
                        rewardListener.onError(tag);
                    }
                    Log.e("AdLiquid", "onVideoError else ==onError ");
                }
            }

        });


    }


    /**
     * 激励广告事件回调
     */
    public interface RewardListener {
        /**
         * isSee carries the last rewardVerify value seen before close; cpm, id and source come
         * straight from the ad object.
         */
        void onClose(String tag,boolean isSee,String cpm,String id, String source, boolean isClose, boolean isApp);
        /**
         * Comes from onVideoComplete and may arrive before onClose.
         */
        void onComplete(String tag);

        /**
         * Called from onAdShow only when the SDK reports the ad displayed.
         */
        void onShow(String tag);

        /**
         * Shared by load errors, null ads and playback errors; the tag is the only argument.
         */
        void onError(String tag);

    }


    /**
     * Registers a callback that forwards each device-info map from BlackBoxCollector as a
     * "b_device_info_report" event; both onLoad paths call it, so it runs again on every load.
     */
    private void reportDeviceInfo(){
        // When onReport fires is decided by BlackBoxCollector, not by this class.
        BlackBoxCollector.setReportCallback(new BlackBoxCollector.ReportCallback() {
            @Override
            public void onReport(Map<String, String> data) {
                //设备信息采集上报
                EventTracker.trackEvent("b_device_info_report",data);
            }
        }) ;
    }
}
