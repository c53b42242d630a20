/*
 * Server-side tests of LoginManager sessions: a tourist login followed by a user-info read, and
 * tourist logins with business encryption off and on under a fixed device id. The user ids are
 * compared to show that the server tells devices apart in both modes.
 */
package com.dalnora.pack.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dalnora.pack.AppTestSupport;
import com.dalnora.pack.BaseApplication;
import com.dalnora.pack.config.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class LoginServerTest extends AppTestSupport {

    @Test
    public void touristLoginOpensASessionThatUserInfoReads() {
        LoginManager login = LoginManager.getInstance();
        login.loginAsTourist();
        waitUntil(login::isLogin);
        assertFalse(login.getUserId().isEmpty());

        AtomicBoolean answered = new AtomicBoolean();
        // updateUserInfo answers through a callback, so completion is awaited before the fields it
        // fills are read.
        login.updateUserInfo(answered::set);
        waitUntil(answered::get);
        assertTrue(login.isTourist());
        assertEquals(0.3, login.currentCash, 0.0001);
        assertEquals(0.0, login.getCashBalance(), 0.0001);
    }

    @Test
    public void businessDataReachesTheServerPlainAndEncrypted() {
        LoginManager login = LoginManager.getInstance();
        // The device id is static, so the finally block restores it and re-enables encryption for
        // later tests.
        BaseApplication.baiduDid = "device-7";
        try {
            ConfigManager.encryptEnabled = false;
            login.loginAsTourist();
            waitUntil(login::isLogin);
            String plainUser = login.getUserId();
            login.logout(true);

            // The server knows the device only if it decrypts bd_did.
            ConfigManager.encryptEnabled = true;
            login.loginAsTourist();
            waitUntil(login::isLogin);
            // The same user id under encryption means the server decrypted bd_did to the same
            // device.
            assertEquals(plainUser, login.getUserId());

            login.logout(true);
            BaseApplication.baiduDid = "device-8";
            login.loginAsTourist();
            waitUntil(login::isLogin);
            // A different device id yields a new user, so the match above did not come from a
            // reused session.
            assertNotEquals(plainUser, login.getUserId());
        } finally {
            BaseApplication.baiduDid = null;
            ConfigManager.encryptEnabled = true;
        }
    }
}
