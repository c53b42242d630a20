/*
 * Tests of the settings page reached from the withdraw tab. Each test logs in as a tourist, opens
 * home, taps the bottom tab and then the settings button, and builds the started intent into a
 * real activity. Row taps go through tap, which returns the next started intent so each
 * destination can be checked by class or by its url and title extras. Other tests cover logout for
 * a tourist and for a WeChat user, the personalization switch being kept on the server, and app
 * mode 1 opening settings straight from the second tab. Static AppConfig flags changed here are
 * set back so later tests see the defaults.
 */
package com.dalnora.pack.fragment.withdraw.setting;

import static com.dalnora.pack.login.WechatLoginTest.wechatAnswer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.appbox.baseutils.PrefsUtil;
import com.appbox.retrofithttp.CookieUtils;
import com.dalnora.pack.AppTestSupport;
import com.dalnora.pack.HomeActivity;
import com.dalnora.pack.R;
import com.dalnora.pack.config.AppConfig;
import com.dalnora.pack.login.LoginManager;
import com.dalnora.pack.login.WechatLoginTest;
import com.dalnora.pack.utils.AppConstants;
import com.dalnora.pack.web.X5WebViewActivity;
import com.dalnora.pack.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PersonalSettingsActivityTest extends AppTestSupport {

    /** Logs in as a tourist, opens the withdraw tab and taps its settings button. */
    public static PersonalSettingsActivity openSettingsFromWithdrawTab() {
        // The tourist login is asynchronous, so home is built only after LoginManager reports a
        // session.
        LoginManager.getInstance().loginAsTourist();
        waitUntil(() -> LoginManager.getInstance().isLogin());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.binding.bottomNavigation.getChildAt(home.binding.bottomNavigation.indexOfKey("key_my_page")).performClick();
        // Idling lets the tab switch attach its fragment before the settings button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.withdraw_set).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(PersonalSettingsActivity.class.getName(), settings.getComponent().getClassName());
        return Robolectric.buildActivity(PersonalSettingsActivity.class, settings).setup().get();
    }

    /** Taps a row and returns the page it starts. */
    public static Intent tap(Activity page, int rowId) {
        // A second on the main looper's clock passes before each click, so taps in a row are a
        // later tap rather than a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(rowId).performClick();
        return shadowOf(page).getNextStartedActivity();
    }

    /**
     * Web rows all start X5WebViewActivity and differ only in the url and title extras.
     */
    private static void assertWebPage(Intent started, String url, String title) {
        assertEquals(X5WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra("url"));
        assertEquals(title, started.getStringExtra("title"));
    }

    @Test
    public void everyRowOpensItsPage() {
        PersonalSettingsActivity settings = openSettingsFromWithdrawTab();
        assertEquals("ID:  " + LoginManager.getInstance().getUserId(),
                ((TextView) settings.findViewById(R.id.txt_user_id)).getText().toString());

        assertWebPage(tap(settings, R.id.item_customer_service), AppConstants.getAgreementUrl(), "用户协议");
        assertWebPage(tap(settings, R.id.item_customer_rules), AppConstants.getPrivacyUrl(), "隐私政策");
        assertWebPage(tap(settings, R.id.item_unregister_account), AppConstants.unregisterUrl, "账号注销");
        // The help row depends on the static kefuSwitch, 0 for the help center and 1 for the chat
        // page. It is put back to 0 so later tests do not inherit the chat target.
        AppConfig.kefuSwitch = 0;
        assertWebPage(tap(settings, R.id.btn_personal_kefu), AppConfig.helpCenterUrl, "常见问题");
        AppConfig.kefuSwitch = 1;
        assertWebPage(tap(settings, R.id.btn_personal_kefu), "https://service.example/kefu/chat?app_key=dalnora_kefu", "在线客服");
        AppConfig.kefuSwitch = 0;
        assertEquals(PersonalizedActivity.class.getName(), tap(settings, R.id.personalized).getComponent().getClassName());

        Intent about = tap(settings, R.id.item_about_us);
        // Version and tips text are read from the built About page, not from the intent.
        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals("版本号：1.0.1.0", ((TextView) aboutUs.findViewById(R.id.tv_app_version)).getText().toString());
        assertEquals(aboutUs.getString(R.string.app_tips), ((TextView) aboutUs.findViewById(R.id.tv_app_tips)).getText().toString());

        tap(settings, R.id.back_iv);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void logoutAsksATouristToLogInAndLogsAWechatUserOut() throws Exception {
        // Wechat is installed first, so a tourist's logout offers the WeChat login dialog and the
        // settings page stays open.
        WechatLoginTest.installWechat();
        PersonalSettingsActivity settings = openSettingsFromWithdrawTab();
        tap(settings, R.id.tv_logout);
        assertFalse(settings.isFinishing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ib_wx_login_btn));

        // The WXEntryActivity answer binds the tourist to WeChat. The wait also covers the
        // nickname, which appears only after the user's info reloads.
        Robolectric.buildActivity(WXEntryActivity.class, wechatAnswer(0, "code-logout")).setup();
        waitUntil(() -> !LoginManager.getInstance().isTourist()
                && ((TextView) settings.findViewById(R.id.txt_user_nick_name)).getText().length() > 0);
        tap(settings, R.id.tv_logout);
        // Logging out finishes on the looper, so it is idled before checking that the login, the
        // stored yid and the yid cookie are all gone.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(settings.isFinishing());
        assertFalse(LoginManager.getInstance().isLogin());
        assertEquals("", PrefsUtil.getString("key_user_account_yid", ""));
        String cookies = CookieUtils.getCookieHeader();
        assertFalse(cookies != null && cookies.contains("yid="));
    }

    @Test
    public void theRecoSwitchIsStoredOnTheServer() throws Exception {
        PersonalSettingsActivity settings = openSettingsFromWithdrawTab();
        Intent personalized = tap(settings, R.id.personalized);
        PersonalizedActivity page = Robolectric.buildActivity(PersonalizedActivity.class, personalized).setup().get();
        assertEquals(R.drawable.open_persion, shadowOf(page.findViewById(R.id.checkbox_icon).getBackground()).getCreatedFromResId());
        page.findViewById(R.id.checkbox_icon).performClick();
        assertEquals(R.drawable.close_persion, shadowOf(page.findViewById(R.id.checkbox_icon).getBackground()).getCreatedFromResId());
        // One second of wall-clock time passes so the switch request's reply can come back before
        // the state is reread.
        long replyTime = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > replyTime);

        // Clearing the singleton drops the cached user, so the reopened page can only show closed
        // if the server kept it.
        setStatic(LoginManager.class, "instance", null);
        boolean[] refreshed = {false};
        LoginManager.getInstance().updateUserInfo(ok -> refreshed[0] = ok);
        waitUntil(() -> refreshed[0]);
        PersonalizedActivity reopened = Robolectric.buildActivity(PersonalizedActivity.class, personalized).setup().get();
        assertEquals(R.drawable.close_persion, shadowOf(reopened.findViewById(R.id.checkbox_icon).getBackground()).getCreatedFromResId());
    }

    @Test
    public void inAppModeOneTheSecondTabOpensSettings() {
        LoginManager.getInstance().loginAsTourist();
        waitUntil(() -> LoginManager.getInstance().getUserEntity() != null);
        // appMode is static, and the finally block sets it back to 0 even when the assertion
        // fails.
        AppConfig.appMode = 1;
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            home.binding.bottomNavigation.getChildAt(1).performClick();
            assertEquals(PersonalSettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        } finally {
            AppConfig.appMode = 0;
        }
    }
}
