package com.dalnora.pack;

import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimationHandler;
import android.os.Looper;

import com.appbox.baseutils.ClickFilter;
import com.dalnora.pack.login.LoginManager;
import com.dalnora.pack.utils.PlaybackManager;
import com.liquid.adx.sdk.tracker.report.util.SharedPreferencesHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;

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
}
