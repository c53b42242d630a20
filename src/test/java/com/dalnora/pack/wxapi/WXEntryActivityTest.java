/*
 * Feeds WeChat answers straight into WXEntryActivity. A successful answer while a tourist is
 * logged in binds WeChat to the same account: the uid stays the same, the nickname and open id are
 * filled in, and the tourist flag is cleared. A cancelled answer, and an intent with no WeChat
 * extras, both just close the activity, and after a second no one is logged in.
 */
package com.dalnora.pack.wxapi;

import static com.dalnora.pack.login.WechatLoginTest.wechatAnswer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.appbox.baseutils.PrefsUtil;
import com.dalnora.pack.AppTestSupport;
import com.dalnora.pack.login.LoginManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest extends AppTestSupport {

    @Test
    public void aTouristsAnswerBindsWechatToTheSameAccount() {
        LoginManager.getInstance().loginAsTourist();
        waitUntil(() -> LoginManager.getInstance().isLogin());
        // The tourist id is kept so the asserts can prove that binding does not switch accounts.
        String touristId = LoginManager.getInstance().getUserId();

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, wechatAnswer(BaseResp.ErrCode.ERR_OK, "code-bind")).setup().get();
        assertTrue(entry.isFinishing());
        // Binding finishes asynchronously, so the test waits for both the cleared tourist flag and
        // a nickname.
        waitUntil(() -> !LoginManager.getInstance().isTourist() && !LoginManager.getInstance().getNickName().isEmpty());
        assertEquals(touristId, LoginManager.getInstance().getUserId());
        assertEquals(touristId, PrefsUtil.getString("key_user_account_uid", ""));
        assertFalse(LoginManager.getInstance().getWechatOpenId().isEmpty());
    }

    @Test
    public void aCancelledOrForeignAnswerOnlyCloses() {
        WXEntryActivity cancelled = Robolectric.buildActivity(WXEntryActivity.class, wechatAnswer(BaseResp.ErrCode.ERR_USER_CANCEL, "code-cancel")).setup().get();
        WXEntryActivity foreign = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)).setup().get();
        // Waits a full second of wall-clock time so that any reply started by either activity
        // would have arrived before the test asserts that no one is logged in.
        long replyTime = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > replyTime);

        assertTrue(cancelled.isFinishing());
        assertTrue(foreign.isFinishing());
        assertFalse(LoginManager.getInstance().isLogin());
    }
}
