/*
 * Robolectric checks of the first launch. The splash asks for consent, and accepting it stores
 * is_first_enter as false, logs in a tourist against the stub server, loads the config and starts
 * HomeActivity. A second check drives the home screen's permission request from the req_perm_flag
 * in BaseApplication.configResult.
 */
package com.dalnora.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.appbox.baseutils.SpUtils;
import com.dalnora.pack.databinding.DialogOpenInfoProtectedLayoutBinding;
import com.dalnora.pack.login.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    @Test
    public void firstRunAsksConsentThenLogsInAndOpensHome() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull(consent);
        // The flag has not been written yet, so the default true comes back.
        assertTrue(SpUtils.getBoolean("is_first_enter", true));

        consent.findViewById(R.id.dialog_ok).performClick();
        // Idling runs the work the click posted, so the stored flag is visible below.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(SpUtils.getBoolean("is_first_enter", true));
        // The wait ends on either outcome; the assertions below then require that an activity was
        // started and that it is HomeActivity.
        waitUntil(() -> shadowOf(splash.get()).peekNextStartedActivity() != null || splash.get().isFinishing());
        assertTrue(LoginManager.getInstance().isLogin());
        assertTrue(LoginManager.getInstance().isTourist());
        assertNotNull(BaseApplication.configResult);
        Intent home = shadowOf(splash.get()).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Building home from the captured intent checks that it sets up without throwing.
        Robolectric.buildActivity(HomeActivity.class, home).setup();
    }

    @Test
    public void homeAsksForThePermissionsOnlyWhenTheConfigsFlagIsTrue() {
        // HomeActivity reads configResult during setup, so it is set before each build.
        BaseApplication.configResult = "{\"req_perm_flag\":false}";
        assertNull(shadowOf(Robolectric.buildActivity(HomeActivity.class).setup().get()).getLastRequestedPermission());
        BaseApplication.configResult = "{\"req_perm_flag\":true}";
        assertNotNull(shadowOf(Robolectric.buildActivity(HomeActivity.class).setup().get()).getLastRequestedPermission());
        // AppTestSupport's reset does not cover configResult, so it is cleared here.
        BaseApplication.configResult = null;
    }
}
