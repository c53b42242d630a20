/*
 * Tests the ring (RoundView) that counts the video tab's play time and pays a red packet when its
 * round completes. Its progress bar runs to 1000 over a round and stops while the video is paused.
 * At the end it shows the double tip, with notice texts and balances taken from the server's
 * answers. Further tests cover a round ending while the network is down or the screen is
 * destroyed, the reward ad behind the double tip and the forced video, and a refused reward
 * request. Setup lambdas passed to openHome give the user earlier rings before the tab opens.
 */
package com.dalnora.pack.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.dp.core.view.VerticalViewPager;
import com.dalnora.pack.HomeActivity;
import com.dalnora.pack.R;
import com.dalnora.pack.config.AppConfig;
import com.dalnora.pack.fragment.withdraw.entry.PublicRewardEntry;
import com.dalnora.pack.login.LoginManager;
import com.dalnora.pack.utils.RewardRequester;
import com.dalnora.pack.view.RoundView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RingRewardTest extends VideoTabSupport {

    @Test
    public void ringCountsWhileTheVideoPlaysAndPaysTheRoundsRedPacket() {
        HomeActivity home = openHome(false, () -> earnRings(2));
        RoundView ring = videoTab(home).getView().findViewById(R.id.round_view);
        VerticalViewPager feed = feed(home);
        play(3000);
        int counted = ring.binding.progressBar.getProgress();
        // The bar reaches 1000 over a 15 s round, so 3 s is about 3/15 × 1000 = 200; the 150 to
        // 250 window allows for timing slack.
        assertTrue("3 of 15 s counted: " + counted, counted > 150 && counted < 250);

        tap(feed); // pauses the video, and with it the ring
        assertFalse(HomeActivity.isVideoPlaying);
        play(3000);
        // The progress is unchanged after three paused seconds, so the ring stops together with
        // the video.
        assertEquals(counted, ring.binding.progressBar.getProgress());

        tap(feed);
        // Up to 13 s more covers the remaining 12 s or so of the 15 s round.
        playUntil(() -> ring.binding.circleDoubleRl.getVisibility() == View.VISIBLE, 13000);
        // currentCash already holds the next round's 0.03, while the amount shown for the round
        // just paid is +0.04.
        assertEquals(0.03, LoginManager.getInstance().currentCash, 1e-9); // the next round's cash
        assertEquals(View.VISIBLE, videoTab(home).getView().findViewById(R.id.circle_reward_lottie).getVisibility());
        // The money notice is posted, and a layout the answer asked for may hold it to the next frame.
        waitUntil(() -> home.binding.tvCashAnimation.length() > 0);
        assertEquals("+0.04", home.binding.tvCashAnimation.getText().toString());
        assertEquals(0.39, LoginManager.getInstance().getCashBalance(), 1e-9);
        assertEquals("最高可得0.08元", ring.binding.circleNoticeTv.getText().toString());
    }

    @Test
    public void failedRedPacketLeavesTheNextPlayANewRoundWhoseTipRoundsTheRatedCash() {
        HomeActivity home = openHomeAfterAWithdrawal("ring-retry");
        RoundView ring = videoTab(home).getView().findViewById(R.id.round_view);
        VerticalViewPager feed = feed(home);
        // Past 950 the round has about 0.75 s left (950/1000 of 15 s is 14.25 s), so the network
        // can be cut just before it ends.
        playUntil(() -> ring.binding.progressBar.getProgress() > 950, 15000);
        // The stub server's address is pointed at loopback port 1 until half a second after the
        // round reaches 1000, so the request made as the round ends fails.
        System.setProperty("stub.server", "http://127.0.0.1:1"); // the network is down as the round ends
        playUntil(() -> ring.binding.progressBar.getProgress() == 1000, 1000);
        play(500);
        System.setProperty("stub.server", server.baseUrl());

        tap(feed);
        // Pausing and then resuming starts a new round from zero, which is why about 200 is
        // expected again after 3 s.
        tap(feed); // the video goes on, and a new round with it
        play(3000);
        int counted = ring.binding.progressBar.getProgress();
        assertTrue("3 of 15 s counted: " + counted, counted > 150 && counted < 250);
        int rate = AppConfig.rewardRate;
        // The rate is changed before the round ends, because the tip text is computed from it
        // then; the old value is put back right after.
        AppConfig.rewardRate = 3; // as the server's config may set it
        playUntil(() -> ring.binding.circleDoubleRl.getVisibility() == View.VISIBLE, 13000);
        AppConfig.rewardRate = rate;
        assertEquals("最高可得0.15元", ring.binding.circleNoticeTv.getText().toString()); // 3 x 0.05
    }

    @Test
    public void ringClosedAsItsRoundEndsStillBanksTheRedPacket() {
        HomeActivity home = openHome(false, () -> earnRings(2));
        RoundView ring = videoTab(home).getView().findViewById(R.id.round_view);
        playUntil(() -> ring.binding.progressBar.getProgress() > 950, 15000);
        synchronized (server) { // the server answers only once the screen is gone
            // While the server is held, time moves in 50 ms steps until the round is complete, and
            // then the home screen is destroyed, so the request made at the round's end can only
            // be answered afterwards.
            while (ring.binding.progressBar.getProgress() < 1000) {
                advance(50);
            }
            homeController.pause().stop().destroy();
        }
        // Once the lock is released, the answer still arrives and is recorded with no screen left.
        waitUntil(() -> RewardRequester.rewardAmount > 0);
        assertEquals(0.03, LoginManager.getInstance().currentCash, 1e-9);
    }

    @Test
    public void doubleTipPlaysTheAdAndASkippedAdPaysNothing() throws Exception {
        HomeActivity home = openHome(false, () -> earnRings(2));
        RoundView ring = videoTab(home).getView().findViewById(R.id.round_view);
        play(15000);
        waitUntil(() -> ring.binding.circleDoubleRl.getVisibility() == View.VISIBLE);
        // Tapping the ring while the double tip shows first shows a toast naming the prize, then
        // shows the ad.
        ring.performClick();
        assertEquals("看完视频\n最高可得0.08元", toastText());
        play(1000); // the ad shows
        closeAdEarly();
        play(600);
        // Closing the ad early gives a failure toast, and the server balance stays at the 0.39 the
        // earlier rings left.
        assertEquals("跳过视频\n奖励发放失败", toastText());
        assertEquals(0.39, serverBalance(), 1e-9);
    }

    @Test
    public void forcedVideoPlaysTheAdWhoseVerifiedCloseDoublesTheCashAndOffersAnAutoWithdrawal() {
        // The recorder is registered only after openHome, so it sees only events posted once the
        // home screen is open.
        Recorder recorder = new Recorder();
        HomeActivity home = openHome(false, () -> {
            bindWechat("reward-user");
            collect(false);
            collect(true);
            collect(false);
            collect(true);
            earnRings(2);
        });
        EventBus.getDefault().register(recorder);
        View tab = videoTab(home).getView();
        play(15000);
        waitUntil(() -> LoginManager.getInstance().currentCash == 0.01); // the fifth ring is paid
        assertEquals("看完视频\n领取大额红包", toastText());
        play(3500); // the ad shows, verifies the reward and closes
        waitUntil(() -> tab.findViewById(R.id.center_reward_lottie).getVisibility() == View.VISIBLE);
        assertEquals("0.04元", ((TextView) tab.findViewById(R.id.tv_toast_cash)).getText().toString());
        // Every third rewarded video of a WeChat user may withdraw, offered a second after its reward.
        playUntil(() -> !recorder.events.isEmpty(), 1100);
        // Code 5 with value "0.3" is the auto-withdrawal offer, unlike the slot dialog's code 4.
        assertEquals(5, recorder.events.get(0).messageCode);
        assertEquals("0.3", recorder.events.get(0).value);
    }

    @Test
    public void refusedRewardReachesOnlyTheFailure() {
        // No home screen is opened here; the tourist login alone must finish before the request.
        LoginManager.getInstance().loginAsTourist();
        waitUntil(() -> LoginManager.getInstance().getUserEntity() != null);
        // A reward ad with no ring to double is refused by the server (code 0).
        boolean[] answer = new boolean[2];
        // The two slots record which callback ran, since the anonymous class can write to an array
        // element but not to a local variable.
        RewardRequester.requestReward(RewardRequester.buildParams(true, "update_red", "", ""), new RewardRequester.RewardCallback() {
            @Override
            public void onSuccess(PublicRewardEntry result) {
                answer[0] = true;
            }

            @Override
            public void onFailure() {
                answer[1] = true;
            }
        });
        waitUntil(() -> answer[0] || answer[1]);
        // The failure must be the only answer, and nothing may be credited on the server.
        assertFalse(answer[0]);
        assertEquals(0, serverBalance(), 1e-9);
    }
}
