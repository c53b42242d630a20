/*
 * Drives WeChat login through the app's screens under Robolectric. installWechat makes a WeChat
 * package appear on the device with the signature the SDK checks, and wechatAnswer builds the
 * intent that WeChat would send back to WXEntryActivity. Each test opens the login dialog from a
 * different place (the bottom tab, the title bar, a withdrawal event), ticks or skips the consent
 * box, and then plays WeChat's answer. It checks the login state, the saved account id, the cookie
 * and the title views. All tests share the LoginManager singleton and the shadow application, and
 * waitUntil covers the server's asynchronous replies.
 */
package com.dalnora.pack.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.appbox.baseutils.PrefsUtil;
import com.appbox.retrofithttp.CookieUtils;
import com.dalnora.pack.AppTestSupport;
import com.dalnora.pack.HomeActivity;
import com.dalnora.pack.R;
import com.dalnora.pack.fragment.withdraw.entry.PublicRewardEntry;
import com.dalnora.pack.message.MessageEvent;
import com.dalnora.pack.utils.RewardRequester;
import com.dalnora.pack.utils.WxApi;
import com.dalnora.pack.view.TitleView;
import com.dalnora.pack.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class WechatLoginTest extends AppTestSupport {

    /** Makes WeChat present on the device, signed as the SDK expects. */
    public static void installWechat() throws Exception {
        // The signature is read by reflection from a private static field of the SDK, so the fake
        // package matches what the SDK expects without keeping a copy of the value here. The field
        // name must match the SDK in use.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        Application app = RuntimeEnvironment.getApplication();
        // Installing through the shadow package manager makes WeChat look present, so the login
        // button starts WeChat instead of showing the missing-app toast seen in the second test.
        shadowOf(app.getPackageManager()).installPackage(wechat);
    }

    /** WeChat's answer to a SendAuth.Req: the intent it starts WXEntryActivity with. */
    public static Intent wechatAnswer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "state";
        Bundle extras = new Bundle();
        // toBundle writes the response fields into the extras in the layout the SDK reads back on
        // the receiving side.
        resp.toBundle(extras);
        // The content names this app's own WX_APP_ID, so the answer reads as addressed to this
        // app.
        String content = "weixin://sendresp?appid=" + WxApi.WX_APP_ID;
        // The content, SDK_INT and package passed to the call that fills the checksum extra are
        // the same three values placed in the other extras, so a change to one of them must be
        // made in both places.
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
    }

    @Test
    public void newUserLogsInWithWechatAndTheTitleShowsTheConfig() throws Exception {
        installWechat();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Child 1 of the bottom navigation opens the login dialog for a user who is not logged in,
        // and getLatestDialog then returns that dialog.
        home.binding.bottomNavigation.getChildAt(1).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        // Because consent is ticked first, the WeChat button goes straight to WeChat; the second
        // test shows that without the tick a check dialog comes first.
        login.findViewById(R.id.check_box).performClick();
        login.findViewById(R.id.ib_wx_login_btn).performClick();
        Intent toWechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWechat.getComponent().getPackageName());

        // errCode 0 with a code plays a successful WeChat reply. The activity finishes at once and
        // the login then goes on asynchronously.
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, wechatAnswer(0, "code-new-user")).setup();
        assertTrue(entry.get().isFinishing());
        TitleView title = home.binding.titleView;
        // The cash tip appears only once login and config have loaded, so waiting for it also
        // waits for the login.
        waitUntil(() -> title.binding.titleTipCashView.getVisibility() == View.VISIBLE);
        assertTrue(LoginManager.getInstance().isLogin());
        assertFalse(LoginManager.getInstance().isTourist());
        assertEquals(LoginManager.getInstance().getYid(), PrefsUtil.getString("key_user_account_yid", ""));
        assertEquals("yid=" + LoginManager.getInstance().getYid(), CookieUtils.getCookieHeader());
        // The tip shows the config's extract_dec with each full-width comma turned into a line
        // break.
        assertEquals(LoginManager.getInstance().getUserEntity().getGame().getExtract_dec().replace("，", "\n"),
                title.binding.cashTipsTitle.getText().toString());

        // Tapping the title's left area moves the pager to key_my_page and hides the tip. idle
        // runs the posted change before the asserts.
        title.binding.titleLeftRl.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.binding.bottomNavigation.indexOfKey("key_my_page"), home.binding.viewPager.getCurrentItem());
        assertEquals(View.GONE, title.binding.titleTipCashView.getVisibility());
    }

    @Test
    public void unTickedConsentAsksFirstAndMissingWechatGivesAToast() {
        // WeChat is not installed in this test, and no user is logged in, so the title opens the
        // login dialog.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.binding.titleView.binding.titleLeftRl.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ib_wx_login_btn).performClick();
        Dialog check = ShadowDialog.getLatestDialog();
        // Cancel closes only the check dialog and the login dialog stays, which is why its button
        // is tapped again.
        check.findViewById(R.id.lay_cancel).performClick();
        assertFalse(check.isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.ib_wx_login_btn).performClick();
        // Confirming goes on to open WeChat, which fails with no package present and leaves the
        // toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.lay_ok).performClick();

        assertEquals("打开微信失败，请检查微信是否安装！", ShadowToast.getTextOfLatestToast());
        // Drains every started intent and checks that none went to the WeChat package. An intent
        // without a component is compared as null.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals("com.tencent.mm", started.getComponent() == null ? null : started.getComponent().getPackageName());
        }
    }

    @Test
    public void withdrawLoginResumesThePendingWithdrawal() throws Exception {
        installWechat();
        // A tourist login and an earned reward come first, so the account exists with a balance
        // before the withdrawal.
        LoginManager.getInstance().loginAsTourist();
        waitUntil(() -> LoginManager.getInstance().isLogin());
        boolean[] earned = {false};
        // The callback sets the flag so the test can wait for the server's reward answer; a
        // failure leaves it false.
        RewardRequester.requestReward(RewardRequester.buildParams(false, "update_red", "", ""), new RewardRequester.RewardCallback() {
            @Override
            public void onSuccess(PublicRewardEntry result) {
                earned[0] = true;
            }

            @Override
            public void onFailure() {
            }
        });
        waitUntil(() -> earned[0]);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The MessageEvent built from 4, "0.3" and 1 makes HomeActivity show a login dialog that
        // carries the withdrawal amount.
        EventBus.getDefault().post(new MessageEvent(4, "0.3", 1));
        Dialog login = ShadowDialog.getLatestDialog();
        assertEquals("提现成功0.3 元", ((TextView) login.findViewById(R.id.withdraw_tv_money)).getText().toString());
        login.findViewById(R.id.check_box).performClick();
        login.findViewById(R.id.ib_wx_login_btn).performClick();

        // After WeChat's answer the pending withdrawal resumes. The auto-cash banner shows +0.3
        // and HomeActivity.autoCashMoney is emptied.
        Robolectric.buildActivity(WXEntryActivity.class, wechatAnswer(0, "code-withdraw")).setup();
        waitUntil(() -> home.binding.includeWxAutoCash.getRoot().getVisibility() == View.VISIBLE);
        assertEquals("+0.3", home.binding.includeWxAutoCash.tvMoney.getText().toString());
        assertFalse(LoginManager.getInstance().isTourist());
        assertEquals("", HomeActivity.autoCashMoney);
    }

    @Test
    public void titleShowsLargeBalancesInTenThousands() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Adds whatever difference brings the balance to exactly 10000, whatever balance earlier
        // steps left.
        LoginManager.getInstance().addCashBalance(10000 - LoginManager.getInstance().getCashBalance());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10000元", home.binding.titleView.binding.tvCash.getText().toString());
        LoginManager.getInstance().addCashBalance(2345.6);
        shadowOf(Looper.getMainLooper()).idle();
        // 10000 is still shown whole, while 12345.6 becomes 1.23万元: it is divided by 10000 to give
        // 1.23456 and shown with two decimals.
        assertEquals("1.23万元", home.binding.titleView.binding.tvCash.getText().toString());
    }
}
