package com.dalnora.pack;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimationHandler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.widget.TextView;

import com.appbox.baseutils.ClickFilter;
import com.dalnora.pack.login.LoginManager;
import com.dalnora.pack.utils.PlaybackManager;
import com.liquid.adx.sdk.tracker.report.util.SharedPreferencesHelper;
import com.liquid.union.sdk.UnionRewardVideoAd;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the stub server once per class, points the app's HTTP at it and resets the process-wide
 * singletons that outlive one Robolectric application.
 */
public abstract class AppTestSupport {

    protected static StubServer server;

    @Before
    public void pointAppAtStubServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("stub.server", server.baseUrl());
        setStatic(LoginManager.class, "instance", null);
        setStatic(EventBus.class, "defaultInstance", null);
        // The looper clock starts over in each test while the click filter's last click stays; the
        // playback singleton and the animation handler would still turn an earlier test's ring.
        setStatic(ClickFilter.class, "clicked", false);
        setStatic(PlaybackManager.class, "instance", null);
        AnimationHandler.sAnimatorHandler.remove();
        setStatic(SharedPreferencesHelper.class, "instance", null);
    }

    /**
     * Runs the main looper until the condition holds, while background requests finish; the
     * looper's clock moves 50 ms a round, so timers fire too.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The balance from behaviors/info, as LoginManager holds it after a refresh. */
    public static double serverBalance() {
        boolean[] done = {false};
        LoginManager.getInstance().updateUserInfo(flag -> done[0] = true);
        waitUntil(() -> done[0]);
        return LoginManager.getInstance().getCashBalance();
    }

    /** The text of the app's own toast (AppDialogs.showToast). */
    public static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_desc)).getText().toString();
    }

    /** Plays the user who closes the showing reward ad before it has verified the reward. */
    public static void closeAdEarly() throws Exception {
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        Field next = Message.class.getDeclaredField("next");
        head.setAccessible(true);
        next.setAccessible(true);
        for (Message m = (Message) head.get(Looper.getMainLooper().getQueue()); m != null; m = (Message) next.get(m)) {
            if (m.getCallback() == null) continue;
            for (Field captured : m.getCallback().getClass().getDeclaredFields()) {
                if (captured.getType() != UnionRewardVideoAd.class) continue;
                captured.setAccessible(true);
                UnionRewardVideoAd ad = (UnionRewardVideoAd) captured.get(m.getCallback());
                Field handler = UnionRewardVideoAd.class.getDeclaredField("handler");
                Field listener = UnionRewardVideoAd.class.getDeclaredField("listener");
                handler.setAccessible(true);
                listener.setAccessible(true);
                ((android.os.Handler) handler.get(ad)).removeCallbacksAndMessages(null);
                ((UnionRewardVideoAd.UnionRewardAdInteractionListener) listener.get(ad)).onAdClose();
                return;
            }
        }
        fail("no reward ad is showing");
    }
}
