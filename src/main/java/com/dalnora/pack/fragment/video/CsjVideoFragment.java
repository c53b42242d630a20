/*
 * Fills the base video screen with a vertical draw-video feed that WidgetFactory builds from DP
 * SDK parameters, and embeds the widget's fragment as a child. The feed and ad callbacks pause
 * PlaybackManager while a feed video or ad plays. They resume it, passing an int code, on pauses,
 * completions and failures, and they report string-valued map entries to EventTracker. Finished
 * page positions and ad ids are kept in positionList, which sets HomeActivity.isAboutCircle for
 * each page or ad. Each ad display schedules an automatic move to the next page after a random
 * number of seconds, and the next video start cancels it.
 */
package com.dalnora.pack.fragment.video;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.appbox.baseutils.LogUtil;
import com.appbox.baseutils.WidgetFactory;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.bytedance.sdk.dp.core.view.VerticalViewPager;
import com.dalnora.pack.HomeActivity;
import com.dalnora.pack.R;
import com.dalnora.pack.config.AppConfig;
import com.dalnora.pack.events.EventTracker;
import com.dalnora.pack.utils.PlaybackManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CsjVideoFragment extends BaseVideoFragment {
    private static final String TAG = "CsjVideoFragment";

    /**
     * Null until initDrawWidget runs; the lifecycle, visibility and scroll methods all check it
     * before use.
     */
    private Fragment mDrawFragment;
    private IDPWidget mIDPWidget;


    /**
     * True from the start and after each ad start, false after a feed video starts;
     * onDPAdPlayPause resumes PlaybackManager only while it is true.
     */
    private boolean isPause = true;


    /**
     * Main-looper handler for the auto-scroll runnable; onDestroyView clears everything posted to
     * it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Counts onDPVideoPlay calls since the last ad display and is reset in onDPAdShow, where it
     * chooses between the minA–maxA and minB–maxB delay ranges. The defaults below are replaced
     * from AppConfig in initDrawWidget.
     */
    private int currentCount = 0;
    // 初始值为7
    private int autoCurrentCount = 7;
    // 值A，初始值为3
    private int minA = 3;
    // 值B，初始值为6
    private int maxA = 6;
    // 值C，初始值为20
    private int minB = 20;
    // 值D，初始值为40
    private int maxB = 40;
    //随机数生成器
    private final Random random = new Random();

    // 下一个页面执行逻辑
    private void scrollToNextVideo() {
        // Looks up the SDK pager inside the child fragment's view and moves one item forward. The
        // instanceof check also rejects null, and any exception is swallowed, such as getView()
        // being null after the view is gone, so a failed scroll does nothing.
        try {
            if (mDrawFragment != null &&
                    mDrawFragment.getView().findViewById(R.id.ttdp_draw_pager) instanceof VerticalViewPager) {
                log("DPVideoFragment ViewPager");
                VerticalViewPager verticalViewPager = mDrawFragment.getView().findViewById(R.id.ttdp_draw_pager);
                int currentItem = verticalViewPager.getCurrentItem();
                verticalViewPager.setCurrentItem(currentItem + 1);
            }
        } catch (Exception ignore) {

        }

    }

    /**
     * One shared instance, so removeCallbacks(runnable) can cancel a pending scroll; a new lambda
     * for each post could not be removed this way.
     */
    private final Runnable runnable = this::scrollToNextVideo;

    //记录已播完的位置或广告id
    private final HashMap<Object, Object> positionList = new HashMap<>();

    //记录滑动到了第几条数据
    private int currentPosition = 0;

    @Override
    protected void initDrawWidget() {
        // Counters and delay bounds are reset from AppConfig each time the view is created, before
        // any callback can read them.
        currentCount = 0;
        autoCurrentCount = AppConfig.initialAutoCount;
        minA = AppConfig.minA;
        maxA = AppConfig.maxA;
        minB = AppConfig.minB;
        maxB = AppConfig.maxB;

        //@formatter:off
        DPWidgetDrawParams drawParams = DPWidgetDrawParams.obtain()
                .adOffset(0)
                .hideClose(true, null)

                .showGuide(false) // 不显示滑动引导
                .listener(new IDPDrawListener() {
                    @Override
                    public void onDPReportResult(boolean isSucceed, Map<String, Object> map) {
                        log("onDPReportResult isSucceed = " + isSucceed + ", map = " + map.toString());
                    }

                    @Override
                    public void onDPClickAvatar(Map<String, Object> map) {
                        log("onDPClickAvatar map = " + map.toString());
                    }

                    @Override
                    public void onDPClickAuthorName(Map<String, Object> map) {
                        log("onDPClickAuthorName map = " + map.toString());
                    }

                    @Override
                    public void onDPClickLike(boolean isLike, Map<String, Object> map) {
                        log("onDPClickLike isLike = " + isLike + ", map = " + map.toString());
                    }

                    @Override
                    public void onDPClickComment(Map<String, Object> map) {
                        log("onDPClickComment map = " + map.toString());
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                    }

                    @Override
                    public void onDPRequestStart(Map<String, Object> map) {
                        log("onDPRequestStart");
                    }

                    // Request failure resumes PlaybackManager with code 0. This callback and
                    // onDPPageChange check the map for null; the others call map.toString() on it
                    // directly.
                    @Override
                    public void onDPRequestFail(int code, String msg, Map<String, Object> map) {
                        PlaybackManager.getInstance().resumeAll(0);
                        if (map == null) {
                            log("onDPRequestFail code = " + code + ", msg = " + msg);
                        } else {
                            log("onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + map.toString());
                        }
                    }

                    // A feed video starting marks isPause false, pauses other playback, cancels
                    // any pending auto-scroll and counts one more play toward autoCurrentCount.
                    @Override
                    public void onDPVideoPlay(Map<String, Object> map) {
                        log("onDPVideoPlay map = " + map.toString());
                        isPause = false;
                        PlaybackManager.getInstance().pauseAll();
                        EventTracker.trackEvent("b_dp_start_play", mapTransForm(map));
                        handler.removeCallbacks(runnable);
                        currentCount++;


                    }

                    // Pause resumes PlaybackManager with code 1, and continue pauses it again, as
                    // play does.
                    @Override
                    public void onDPVideoPause(Map<String, Object> map) {
                        PlaybackManager.getInstance().resumeAll(1);
                        log("onDPVideoPause map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoContinue(Map<String, Object> map) {
                        PlaybackManager.getInstance().pauseAll();
                        log("onDPVideoContinue map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> map) {
                        log("onDPVideoOver map = " + map.toString());
                        EventTracker.trackEvent("b_dp_video_play_over", mapTransForm(map));
                    }

                    // Marks currentPosition, the page last reported by onDPPageChange, as finished
                    // so that returning to it sets isAboutCircle to false, then may show the
                    // scroll guide.
                    @Override
                    public void onDPVideoCompletion(Map<String, Object> map) {
                        log("onDPVideoCompletion map = " + map.toString());
                        PlaybackManager.getInstance().resumeAll(0);
                        // 记录已播完的位置
                        positionList.put(currentPosition, currentPosition);
                        HomeActivity.isAboutCircle = false;
                        EventTracker.trackEvent("b_dp_video_completion", mapTransForm(map));
                        showVideoGuide();
                    }

                    // currentPosition and isAboutCircle are updated before the null-map return, so
                    // a null map skips only the tracking; isAboutCircle is true for a page not yet
                    // recorded as completed.
                    @Override
                    public void onDPPageChange(int position, Map<String, Object> map) {
                        PlaybackManager.getInstance().resumeAll(0);
                        HomeActivity.isAboutCircle = !positionList.containsKey(position);
                        currentPosition = position;
                        if (map == null) {
                            return;
                        }
                        EventTracker.trackEvent("b_dp_video_page_change", mapTransForm(map));
                        log("onDPPageChange: " + position + ", map = " + map.toString());
                    }

                    @Override
                    public void onDPRefreshFinish() {
                        log("onDPRefreshFinish");
                    }

                    @Override
                    public void onDPClose() {
                        log("onDPClose");
                    }
                })
                .adListener(new IDPAdListener() {
                    @Override
                    public void onDPAdRequest(Map<String, Object> map) {
                        log("onDPAdRequest map =  " + map.toString());
                    }

                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> map) {
                        log("onDPAdRequestSuccess map = " + map.toString());
                    }

                    @Override
                    public void onDPAdRequestFail(int code, String msg, Map<String, Object> map) {
                        log("onDPAdRequestFail map = " + map.toString());
                    }

                    @Override
                    public void onDPAdFillFail(Map<String, Object> map) {
                        PlaybackManager.getInstance().resumeAll(2);
                        log("onDPAdFillFail ma、p = " + map.toString());
                    }

                    // Each ad display cancels a pending scroll and schedules a new one. With
                    // autoCurrentCount 7, minA 3 and maxA 6, two plays since the last ad give
                    // nextInt(4) + 3, a value from 3 to 6, which becomes 3000 to 6000 ms; seven or
                    // more plays use minB to maxB instead. Random.nextInt needs each max to be at
                    // least its min, or it throws IllegalArgumentException.
                    @Override
                    public void onDPAdShow(Map<String, Object> map) {
                        log("onDPAdShow map = " + map.toString());
                        EventTracker.trackEvent("b_dp_ad_show", mapTransForm(map));
                        handler.removeCallbacks(runnable);
                        // 当前次数小于 autoCurrentCount 时，取 A-B 之间的区间
                        long cTime;
                        if (currentCount < autoCurrentCount) {
                            cTime = random.nextInt(maxA - minA + 1) + minA;
                        } else {
                            // 否则取 C-D 之间的区间
                            cTime = random.nextInt(maxB - minB + 1) + minB;
                        }
                        // A value of 100 or more skips scheduling, so no auto-scroll follows this
                        // ad; smaller values are treated as seconds.
                        if (cTime < 100) {
                            cTime *= 1000;
                            handler.postDelayed(runnable, cTime);
                        }
                        // Reset after every ad display, whether or not a scroll was scheduled.
                        currentCount = 0;

                    }

                    @Override
                    public void onDPAdClicked(Map<String, Object> map) {
                        log("onDPAdClicked map = " + map.toString());
                        EventTracker.trackEvent("b_dp_ad_clicked", mapTransForm(map));
                    }

                    // The map's ad_id entry is the key checked against positionList, the same map
                    // that holds completed page positions.
                    @Override
                    public void onDPAdPlayStart(Map<String, Object> map) {
                        HomeActivity.isAboutCircle = !positionList.containsKey(map.get("ad_id"));
                        isPause = true;
                        PlaybackManager.getInstance().pauseAll();
                        log("onDPAdPlayStart : map = " + map.toString());

                        EventTracker.trackEvent("b_dp_ad_play", mapTransForm(map));

                    }

                    // Resumes other playback only if no feed video has started since this ad began
                    // playing.
                    @Override
                    public void onDPAdPlayPause(Map<String, Object> map) {
                        if (isPause) {
                            PlaybackManager.getInstance().resumeAll(3);
                        }
                        log("onDPAdPlayPause map = " + map.toString());
                    }

                    @Override
                    public void onDPAdPlayContinue(Map<String, Object> map) {
                        PlaybackManager.getInstance().pauseAll();
                        log("onDPAdPlayContinue map = " + map.toString());
                    }

                    // Completion resumes with code 4 and records the ad id, so isAboutCircle is
                    // false if the same ad id starts again.
                    @Override
                    public void onDPAdPlayComplete(Map<String, Object> map) {
                        PlaybackManager.getInstance().resumeAll(4);
                        // 记录已播完的广告
                        positionList.put(map.get("ad_id"), map.get("ad_id"));
                        HomeActivity.isAboutCircle = false;
                        log("onDPAdPlayComplete map = " + map.toString());
                        EventTracker.trackEvent("b_dp_ad_complete", mapTransForm(map));

                    }
                });

        //@formatter:on
        mIDPWidget = WidgetFactory.getInstance().createDrawWidget(drawParams);

        // The widget's fragment is kept for lifecycle and visibility forwarding and for the pager
        // lookup in scrollToNextVideo.
        mDrawFragment = mIDPWidget.getFragment();
        // A child of this fragment, so it is kept, restored and removed with this fragment's view;
        // commitAllowingStateLoss avoids IllegalStateException after state is saved.
        FragmentManager fragmentManager = getChildFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.draw_style1_frame, mDrawFragment)
                .commitAllowingStateLoss();

    }

    /**
     * Discards its argument, but callers still build their strings first, so map.toString() runs
     * and needs a non-null map.
     */
    private static void log(String s) {
    }

    /**
     * Keeps only entries whose value is a String, so {a: 1, b: "x"} becomes {b: "x"}. A null map
     * throws inside the try, and an empty result is returned.
     */
    private static HashMap<String, String> mapTransForm(Map<String, Object> map) {
        HashMap<String, String> result = new HashMap<>();
        try {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry.getValue() instanceof String) {
                    result.put(entry.getKey(), entry.getValue().toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    @Override
    protected String getPageId() {
        return "p_dp_video";
    }

    @Override
    public void onDestroyView() {
        // super.onDestroyView unregisters the listeners and nulls the binding first. Then the
        // widget is destroyed, passing null removes every pending scroll, and recorded positions
        // and ad ids are dropped, so a new view starts with none completed.
        super.onDestroyView();
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
        handler.removeCallbacksAndMessages(null);
        positionList.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The child fragment's onPause is called directly as well, alongside the barrage reset in
        // the base class.
        if (mDrawFragment != null) {
            mDrawFragment.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mDrawFragment != null) {
            mDrawFragment.onResume();
        }
    }

    @Override
    protected void setFragmentUserVisibleHint(boolean isVisibleToUser) {
        // Forwards only while this fragment's own hint is true, the same check the base event
        // handler already makes.
        if (mDrawFragment != null && getUserVisibleHint()) {
            mDrawFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (null != mDrawFragment) {
            mDrawFragment.setUserVisibleHint(isVisibleToUser);
        }
        LogUtil.d(TAG, "setUserVisibleHint: " + isVisibleToUser);
    }
}
