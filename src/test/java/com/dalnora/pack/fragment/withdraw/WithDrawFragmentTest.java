/*
 * Robolectric tests of the withdraw tab: its tier grid, the payout overlay on the home screen, the
 * success and record pages, and the failure and login dialogs. Most tests share one flow: open
 * home and log in, earn through rings, reward videos or egg draws using helpers imported from the
 * task tests, then switch to tab 2 and read the page. After each earning step, serverBalance
 * rereads the balance so the header matches what the server holds. Some tests post MessageEvents
 * on the default EventBus to stand in for other screens. The countdown tests check that a row's
 * timer text freezes once its row or page goes away.
 */
package com.dalnora.pack.fragment.withdraw;

import static com.dalnora.pack.fragment.task.TaskFragmentTest.buildHome;
import static com.dalnora.pack.fragment.task.TaskFragmentTest.loginAsTourist;
import static com.dalnora.pack.fragment.task.TaskFragmentTest.loginWechat;
import static com.dalnora.pack.fragment.task.TaskFragmentTest.openHome;
import static com.dalnora.pack.fragment.task.TaskFragmentTest.page;
import static com.dalnora.pack.fragment.task.TaskFragmentTest.reward;
import static com.dalnora.pack.fragment.task.TaskFragmentTest.ring;
import static com.dalnora.pack.fragment.task.TaskFragmentTest.row;
import static com.dalnora.pack.fragment.task.TaskFragmentTest.tab;
import static com.dalnora.pack.fragment.task.TaskFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnora.pack.AppTestSupport;
import com.dalnora.pack.HomeActivity;
import com.dalnora.pack.R;
import com.dalnora.pack.fragment.video.GoldenEggTest;
import com.dalnora.pack.fragment.withdraw.adapter.CashingInfoAdapter;
import com.dalnora.pack.fragment.withdraw.entry.ExtraCashEntity;
import com.dalnora.pack.fragment.withdraw.setting.PersonalSettingsActivity;
import com.dalnora.pack.message.MessageEvent;
import com.dalnora.pack.message.PersonRefreshMessageEvent;
import com.dalnora.pack.utils.RewardRequester;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WithDrawFragmentTest extends AppTestSupport {

    @Test
    public void dashboardShowsServerStateAndTierTapSelects() {
        // The first ring pays 0.3, so the 0.3 tier is fully covered (100.00%), while the 1 yuan
        // tier is 0.3 / 1 = 30.00% covered and needs ten rings, of which one is done (1/10).
        HomeActivity home = openHome();
        loginWechat("withdraw-dashboard");
        ring(); // the first ring pays 0.3
        serverBalance(); // the header shows the balance LoginManager holds
        tab(home, 2);
        View page = page(home, WithDrawFragment.class);
        RecyclerView tiers = page.findViewById(R.id.grid_cashing);
        // The grid fills only when the server's tier list arrives, so every assertion below waits
        // for its four rows.
        waitUntil(() -> tiers.getAdapter().getItemCount() == 4);

        assertEquals("0.3", text(page, R.id.withdraw_money_nums_tv));
        assertTrue(text(page, R.id.user_id).matches("ID:\\d+"));
        assertEquals("等级：1", text(page, R.id.tv_level));
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.reward_recyclerview)).getAdapter().getItemCount());
        assertEquals("提现0.3元说明", text(page, R.id.tv_tip_title));
        assertEquals("100.00%", text(page, R.id.tickprogress_tv));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tick_img2).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.lay_lv_progress).getVisibility());
        assertEquals(View.VISIBLE, row(tiers, 0).findViewById(R.id.tv_count).getVisibility()); // the "110" badge
        assertEquals(View.GONE, row(tiers, 1).findViewById(R.id.tv_count).getVisibility());

        // Selecting a tier rewrites the tip, progress and ring-count texts in place, without a new
        // request.
        row(tiers, 1).findViewById(R.id.cashing_item_rl).performClick();
        assertEquals("提现1元说明", text(page, R.id.tv_tip_title));
        assertEquals("30.00%", text(page, R.id.tickprogress_tv));
        assertEquals(View.GONE, page.findViewById(R.id.tick_img1).getVisibility());
        assertEquals("领取转圈红包10个", text(page, R.id.lv_info));
        assertEquals("1/10", text(page, R.id.pro_schedule));

        // The settings button only starts an activity here; its page is tested in
        // PersonalSettingsActivityTest.
        page.findViewById(R.id.withdraw_set).performClick();
        assertEquals(PersonalSettingsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withdrawalPaysThenOverlayDetailRecordAndWithdrawnTier() {
        HomeActivity home = openHome();
        loginWechat("withdraw-pay");
        ring();
        serverBalance();
        tab(home, 2);
        View page = page(home, WithDrawFragment.class);
        RecyclerView tiers = page.findViewById(R.id.grid_cashing);
        waitUntil(() -> tiers.getAdapter().getItemCount() == 4);

        // With 0.3 on hand and the first tier selected, the withdraw button pays at once and shows
        // the payout overlay on the activity, not the fragment.
        page.findViewById(R.id.tv_cashing).performClick();
        View overlay = home.binding.includeWxAutoCash.getRoot();
        waitUntil(() -> overlay.getVisibility() == View.VISIBLE);
        assertEquals("+0.3", home.binding.includeWxAutoCash.tvMoney.getText().toString());
        assertEquals("\u65b0\u624b\u4e13\u4eab", home.binding.includeWxAutoCash.tvContentAd.getText().toString());
        // The payout empties the balance (0.3 − 0.3 = 0), and the header follows without a tab
        // reload.
        assertEquals(0, serverBalance(), 0.001);
        assertEquals("0", text(page, R.id.withdraw_money_nums_tv));

        // The close icon hides only the inner panel; the top bar stays until tapped, and that tap
        // hides the overlay and starts the success page.
        home.binding.includeWxAutoCash.closeIv.performClick();
        assertEquals(View.GONE, home.binding.includeWxAutoCash.autoCashAllRl.getVisibility());
        home.binding.includeWxAutoCash.wxAutoCashTopRl.performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        Intent detail = shadowOf(home).getNextStartedActivity();
        // The started intent is built into a real activity so the amount it carries can be read
        // from the page.
        AutoCashDetailActivity success = Robolectric.buildActivity(AutoCashDetailActivity.class, detail).setup().get();
        assertEquals("+0.3", text(success.getWindow().getDecorView(), R.id.withdraw_success_money));
        success.findViewById(R.id.continue_iv).performClick();
        assertTrue(success.isFinishing());

        page.findViewById(R.id.withdraw_cord).performClick();
        CashingRecordActivity record = Robolectric.buildActivity(CashingRecordActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView records = record.findViewById(R.id.reviewing_cashing_list);
        // The record list loads asynchronously, and the adapter may still be null right after
        // setup.
        waitUntil(() -> records.getAdapter() != null && records.getAdapter().getItemCount() == 1);
        assertEquals("微信提现", text(row(records, 0), R.id.tv_withdraw_title));
        assertEquals("0.3元", text(row(records, 0), R.id.tv_withdraw_count));
        assertEquals(View.GONE, record.findViewById(R.id.no_cashing_record).getVisibility());
        record.findViewById(R.id.back_iv).performClick();
        assertTrue(record.isFinishing());

        // Coming back to the tab reloads it: tier 0 is withdrawn, so tier 1 is selected.
        tab(home, 1);
        tab(home, 2);
        waitUntil(() -> "已提现".equals(text(row(tiers, 0), R.id.tv_count)));
        assertEquals("提现1元说明", text(page, R.id.tv_tip_title));
        // A withdrawn tier cannot be selected, so tapping it leaves the tip on tier 1.
        row(tiers, 0).findViewById(R.id.cashing_item_rl).performClick();
        assertEquals("提现1元说明", text(page, R.id.tv_tip_title));

        // A second withdrawal of that tier (the slot dialog posts one) is refused by the server.
        EventBus.getDefault().post(new MessageEvent(4, "0.3", 1));
        // The refusal arrives only as a toast, and the overlay must stay hidden.
        waitUntil(() -> "该档位已提现".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void autoCashAfterRewardVideosShowsItsOverlayThatContinuesToVideos() {
        HomeActivity home = openHome();
        loginWechat("withdraw-auto");
        String autoCash = null;
        // Each round is one ring and one reward video, and the reward's auto-extract cash from the
        // last round is what the ring would post.
        for (int i = 0; i < 3; i++) {
            ring();
            autoCash = reward(RewardRequester.buildParams(true, "update_red", "", "")).getData().getAuto_extract().getCash();
        }
        tab(home, 1);
        // The tab is switched first so the overlay is shown over another page and the continue
        // button has somewhere to return from.
        EventBus.getDefault().post(new MessageEvent(5, autoCash)); // as the ring posts it after its reward video

        View overlay = home.binding.includeWxAutoCash.getRoot();
        waitUntil(() -> overlay.getVisibility() == View.VISIBLE);
        assertEquals("+0.3", home.binding.includeWxAutoCash.tvMoney.getText().toString());
        // This ad line differs from the one after a manual withdrawal, so it shows that the
        // overlay takes the auto-cash path.
        assertEquals("\u8ba4\u771f\u770b\u5e7f\u544a\u53ef\u4ee5\u52a0\u901f\u63d0\u73b0\u8fdb\u7a0b", home.binding.includeWxAutoCash.tvContentAd.getText().toString());
        assertEquals(0.48, serverBalance(), 0.001);
        // Only the top bar times out; the full panel below it must still be visible.
        waitUntil(() -> home.binding.includeWxAutoCash.wxAutoCashTopRl.getVisibility() == View.GONE); // after 4 s
        assertEquals(View.VISIBLE, home.binding.includeWxAutoCash.autoCashAllRl.getVisibility());

        // Continue hides the overlay and moves the pager back to the first tab.
        home.binding.includeWxAutoCash.continueIv.performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        waitUntil(() -> home.binding.viewPager.getCurrentItem() == 0);
    }

    @Test
    public void homeRecreatedAfterTheTabWasShownTakesTheNextAccountRefresh() {
        // A tourist with no earnings keeps the expected balance at 0, so the assertion only needs
        // the refresh to complete.
        ActivityController<HomeActivity> home = buildHome();
        loginAsTourist();
        tab(home.get(), 2);
        // Frames run at once again, which the recreated window needs for its first layout.
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // recreate destroys the activity and its fragments and builds new ones, so a listener left
        // on the old instance would be the one the refresh reaches.
        home.recreate(); // a rotation, for one
        assertEquals(0, serverBalance(), 0.001); // the refresh reaches every account listener
    }

    @Test
    public void aTierRowStopsItsCountdownWhenItShowsAnotherStateOrIsRecycled() {
        // A bare Activity with a RecyclerView isolates CashingInfoAdapter from the withdraw page
        // and the server.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView tiers = new RecyclerView(activity);
        tiers.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(tiers);
        ExtraCashEntity.DataDTO.ExtractCashDTO.ExtractListDTO tier = new ExtraCashEntity.DataDTO.ExtractCashDTO.ExtractListDTO();
        tier.setId("111");
        tier.setAmount("1");
        // A mutable list is needed because the third change clears it.
        List<ExtraCashEntity.DataDTO.ExtractCashDTO.ExtractListDTO> list = new ArrayList<>(List.of(tier));
        tiers.setAdapter(new CashingInfoAdapter(activity, list));

        // The counting row is rebound to the tier withdrawn, then to the guide tier's empty badge,
        // then recycled with the list emptied: each time its count stays as the change left it.
        Runnable[] changes = {() -> tier.setStatus(2), () -> tier.setId("110"), list::clear};
        // Each entry is the prefix expected one second after the change with the same index. For
        // the cleared list it is the countdown prefix itself, because the recycled row's text
        // should stay frozen.
        String[] shown = {"已提现", "", "00:01:2"};
        for (int step = 0; step < changes.length; step++) {
            // Each step first restores a counting row: 90 s left reads as 00:01:29 and then counts
            // down, so the prefix 00:01:2 matches the first ten seconds.
            tier.setRemain_ts(90);
            tier.setStatus(0);
            tier.setId("111");
            tiers.getAdapter().notifyDataSetChanged();
            // The view is captured before the change, so after a rebind or recycle it is still the
            // same TextView that the old countdown wrote to.
            TextView count = row(tiers, 0).findViewById(R.id.tv_count);
            waitUntil(() -> count.getText().toString().startsWith("00:01:2"));
            changes[step].run();
            tiers.getAdapter().notifyDataSetChanged();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            String now = count.getText().toString();
            assertTrue(now, now.startsWith(shown[step]));
            // Three more seconds with no change prove that the old countdown has stopped, not just
            // been overwritten once.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(now, count.getText().toString());
        }
    }

    @Test
    public void leavingTheWithdrawTabStopsTheCountdownOfADrawnChance() {
        ActivityController<HomeActivity> home = buildHome();
        loginWechat("withdraw-chance");
        // Three rings open one egg; two draws take six rings, and only the second draw's prize
        // adds a fifth tier row with an hour's countdown.
        for (int draw = 0; draw < 2; draw++) { // the second draw's prize is a 1 yuan chance for an hour
            ring();
            ring();
            ring();
            GoldenEggTest.draw();
        }
        tab(home.get(), 2);
        RecyclerView tiers = page(home.get(), WithDrawFragment.class).findViewById(R.id.grid_cashing);
        waitUntil(() -> tiers.getAdapter().getItemCount() == 5);
        TextView count = row(tiers, 4).findViewById(R.id.tv_count);
        // The prefix 00:59: confirms that the countdown started from an hour and is ticking.
        waitUntil(() -> count.getText().toString().startsWith("00:59:"));

        // Destroying the whole activity must stop the row's timer even though the view object is
        // still referenced here.
        home.pause().stop().destroy();
        String shown = count.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, count.getText().toString());
    }

    @Test
    public void touristGetsTheWechatLoginInsteadOfWithdrawing() {
        HomeActivity home = openHome();
        loginAsTourist();
        tab(home, 2);
        View page = page(home, WithDrawFragment.class);
        // A tourist's withdraw tap opens the plain login dialog, which has the login button but no
        // amount line.
        page.findViewById(R.id.tv_cashing).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        assertNotNull(login.findViewById(R.id.ib_wx_login_btn));
        assertNull(login.findViewById(R.id.withdraw_tv_money));

        // The slot dialog's withdraw event opens a second login dialog for a tourist, this time
        // carrying the amount. No payout happens, so the overlay stays hidden.
        EventBus.getDefault().post(new MessageEvent(4, "0.3", 1));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog withdrawLogin = ShadowDialog.getLatestDialog();
        assertEquals("提现成功0.3 元", text(withdrawLogin.getWindow().getDecorView(), R.id.withdraw_tv_money));
        assertEquals(View.GONE, home.binding.includeWxAutoCash.getRoot().getVisibility());
    }

    @Test
    public void lowBalanceAndNotYetAllowedTiersOpenTheFailedDialog() {
        HomeActivity home = openHome();
        loginWechat("withdraw-refused");
        ring();
        // One ring pays 0.3 and its video doubles it, so the balance is 0.6. Against the 1 yuan
        // tier that gives 0.6 / 1 = 60.00% and a low-balance failure.
        reward(RewardRequester.buildParams(true, "update_red", "", "")); // the video doubles the 0.3
        serverBalance();
        tab(home, 2);
        View page = page(home, WithDrawFragment.class);
        RecyclerView tiers = page.findViewById(R.id.grid_cashing);
        waitUntil(() -> tiers.getAdapter().getItemCount() == 4);
        row(tiers, 1).findViewById(R.id.cashing_item_rl).performClick();
        page.findViewById(R.id.tv_cashing).performClick();
        Dialog failed = ShadowDialog.getLatestDialog();
        View dialog = failed.getWindow().getDecorView();
        assertEquals("余额不足", text(dialog, R.id.title_failed_tv));
        assertEquals("60.00%", text(dialog, R.id.tv_progress));
        dialog.findViewById(R.id.tv_close).performClick();
        assertFalse(failed.isShowing());

        // 1.19 after two more rings and the egg the third opens; tier 1 still needs ten rings.
        ring();
        ring();
        GoldenEggTest.draw();
        // With two more rings and the egg, the balance passes the 1 yuan tier. But three rings out
        // of ten gives 30.00% and seven more to go, so the second failure names the ring count
        // instead of the balance.
        assertEquals(1.19, serverBalance(), 0.001);
        // The refresh event makes the page reread the account, since no tab switch happens here.
        EventBus.getDefault().post(new PersonRefreshMessageEvent());
        waitUntil(() -> "3/10".equals(text(page, R.id.pro_schedule)));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a later tap, not a double tap
        page.findViewById(R.id.tv_cashing).performClick();
        Dialog notYet = ShadowDialog.getLatestDialog();
        dialog = notYet.getWindow().getDecorView();
        assertEquals("暂不可提现", text(dialog, R.id.title_failed_tv));
        assertEquals("再领取7个转圈红包即可提现", text(dialog, R.id.tv_failed_center_tv));
        assertEquals("30.00%", text(dialog, R.id.tv_progress));
        // The continue button of the not-yet dialog closes it and sends the user to the first tab
        // to earn more rings.
        dialog.findViewById(R.id.iv_continue).performClick();
        assertFalse(notYet.isShowing());
        waitUntil(() -> home.binding.viewPager.getCurrentItem() == 0);
    }

    @Test
    public void recordWithoutWithdrawalsOrNetworkShowsTheEmptyView() {
        // No home is opened; the record page is started alone for a WeChat user with no
        // withdrawals.
        loginWechat("withdraw-none");
        CashingRecordActivity record = Robolectric.buildActivity(CashingRecordActivity.class).setup().get();
        View empty = record.findViewById(R.id.no_cashing_record);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the empty view is visible right after setup, with no wait for a
        // reply.
        shadowOf(cm).setActiveNetworkInfo(null);
        CashingRecordActivity offline = Robolectric.buildActivity(CashingRecordActivity.class).setup().get();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.no_cashing_record).getVisibility());
    }
}
