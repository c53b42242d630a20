package com.dalnora.pack.fragment.video;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.appbox.baseutils.SpUtils;
import com.bytedance.sdk.dp.core.view.VerticalViewPager;
import com.dalnora.pack.AppTestSupport;
import com.dalnora.pack.HomeActivity;
import com.dalnora.pack.R;
import com.dalnora.pack.SplashActivity;
import com.dalnora.pack.fragment.video.entity.BaseEntity;
import com.dalnora.pack.fragment.withdraw.entry.PublicRewardEntry;
import com.dalnora.pack.login.LoginManager;
import com.dalnora.pack.message.MessageEvent;
import com.dalnora.pack.utils.GuideAnimationUtils;
import com.dalnora.pack.utils.RewardRequester;
import com.dalnora.pack.utils.WithdrawHelper;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Opens the home screen the way the app does after consent: splash, tourist login, user config. */
abstract class VideoTabSupport extends AppTestSupport {

    static ActivityController<HomeActivity> homeController;

    @Before
    public void resetVideoState() throws Exception {
        // Frames come only as the clock moves, so animations take their real length.
        ShadowChoreographer.setPaused(true);
        HomeActivity.isAboutCircle = true;
        HomeActivity.isVideoPlaying = false;
        HomeActivity.autoCashMoney = "";
        GuideAnimationUtils.showGuide = false;
        RewardRequester.rewardAmount = 0;
    }

    /** beforeHome runs once the user's config is in, before HomeActivity is created. */
    static HomeActivity openHome(boolean firstEntry, Runnable beforeHome) {
        SpUtils.putBoolean("is_first_enter", false);
        SpUtils.putBoolean("is_first_enter_home", firstEntry);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        waitUntil(() -> shadowOf(splash.get()).peekNextStartedActivity() != null
                && LoginManager.getInstance().getUserEntity() != null);
        beforeHome.run();
        Intent home = shadowOf(splash.get()).getNextStartedActivity();
        homeController = Robolectric.buildActivity(HomeActivity.class, home).setup();
        HomeActivity activity = homeController.get();
        // The first layout pass fills the pager; the feed's widget joins a moment later.
        waitUntil(() -> videoTab(activity) != null && videoTab(activity).getView() != null
                && (!(videoTab(activity) instanceof BaseVideoFragment) || feed(activity) != null));
        return activity;
    }

    /** Opens home for a WeChat user with one ring earned, who then withdraws 0.3 (no slot guide after it). */
    static HomeActivity openHomeAfterAWithdrawal(String wechatCode) {
        HomeActivity home = openHome(false, () -> {
            bindWechat(wechatCode);
            earnRings(1);
        });
        String[] paid = {null};
        WithdrawHelper.requestWithdraw(home, 0.3, "110", "normal", cash -> paid[0] = cash, 1);
        waitUntil(() -> paid[0] != null);
        return home;
    }

    /** Collects n ring red packets through the app's own request, then reloads the user's balance. */
    static void earnRings(int n) {
        for (int i = 0; i < n; i++) {
            collect(false);
        }
        serverBalance();
    }

    /**
     * One reward as the ring (isVideo false) or a watched reward ad (true) asks for it; waits for
     * the user's config that the app asks for after it.
     */
    static void collect(boolean isVideo) {
        boolean[] paid = {false};
        BaseEntity before = LoginManager.getInstance().getUserEntity();
        RewardRequester.requestReward(RewardRequester.buildParams(isVideo, "update_red", "", ""), new RewardRequester.RewardCallback() {
            @Override
            public void onSuccess(PublicRewardEntry result) {
                paid[0] = true;
            }

            @Override
            public void onFailure() {
                fail("reward refused");
            }
        });
        waitUntil(() -> paid[0] && LoginManager.getInstance().getUserEntity() != before);
    }

    /** WeChat's answer for a tourist binds the account, as WXEntryActivity hands it on. */
    static void bindWechat(String code) {
        LoginManager.getInstance().loginWithWechatByTourists(code);
        waitUntil(() -> !LoginManager.getInstance().isTourist());
    }

    /** Keeps the MessageEvents posted while it is registered. */
    public static class Recorder {
        final List<MessageEvent> events = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent event) {
            events.add(event);
        }
    }

    static Fragment videoTab(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0");
    }

    static VerticalViewPager feed(HomeActivity home) {
        return videoTab(home).getView().findViewById(R.id.ttdp_draw_pager);
    }

    /** A short tap, which pauses or continues the feed's video. */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        advance(50);
    }

    /** Lets the app run for millis of its clock, while requests in flight come back. */
    static void play(long millis) {
        for (long t = 0; t < millis; t += 50) {
            advance(50);
            try {
                Thread.sleep(3);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Plays until the condition holds, at most maxMillis of the app's clock. */
    static void playUntil(BooleanSupplier condition, long maxMillis) {
        for (long t = 0; !condition.getAsBoolean(); t += 50) {
            if (t > maxMillis) {
                fail("not reached in " + maxMillis + " ms");
            }
            play(50);
        }
        advance(0); // what is due now; a notice posted behind a pending layout waits for the next frame
    }

    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
