/*
 * Tests the default CSJ video tab. It covers the vertical feed playing inside draw_style1_frame,
 * ad pages that advance by themselves, the first-entry guide dialog followed by the guide ring and
 * scroll guide, and a detach and reattach of the tab. It also covers the second ring, whose slot
 * machine dialog pauses the feed and posts a MessageEvent that a Recorder registered on EventBus
 * captures. Each test opens the home screen through the support helpers and drives time with play,
 * playUntil and waitUntil.
 */
package com.dalnora.pack.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.appbox.baseutils.SpUtils;
import com.bytedance.sdk.dp.core.view.VerticalViewPager;
import com.dalnora.pack.HomeActivity;
import com.dalnora.pack.R;
import com.dalnora.pack.config.AppConfig;
import com.dalnora.pack.view.RoundView;
import com.dalnora.pack.view.tiger2.WheelView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;


@RunWith(RobolectricTestRunner.class)
public class VideoFeedTest extends VideoTabSupport {

    @Test
    public void feedPlaysInTheVideoTabAndAnAdMovesItOnByItself() {
        HomeActivity home = openHome(false, () -> {});
        View tab = videoTab(home).getView();
        VerticalViewPager feed = feed(home);
        assertEquals(CsjVideoFragment.class, videoTab(home).getClass());
        assertSame(tab.findViewById(R.id.draw_style1_frame), feed.getParent());
        assertTrue(HomeActivity.isVideoPlaying);
        RoundView ring = tab.findViewById(R.id.round_view);
        ring.performClick(); // a position still earning says nothing
        assertNull(ShadowToast.getLatestToast());

        play(8000); // the first video completes
        // When the first video completes, isAboutCircle drops to false, so a tap on the ring now
        // gives the repeat-viewing toast.
        assertFalse(HomeActivity.isAboutCircle);
        ring.performClick();
        assertEquals("重复观看视频不累积赚钱呦", toastText());

        feed.setCurrentItem(1);
        // Moving to a new item sets isAboutCircle to true again.
        assertTrue(HomeActivity.isAboutCircle);
        feed.setCurrentItem(4); // every fifth item is an ad, which moves on after 3 to 6 s
        play(2900);
        // At 2.9 s the ad has not moved on, and by 6.1 s it has, which brackets the 3 to 6 s
        // window.
        assertEquals(4, feed.getCurrentItem());
        play(3200);
        assertEquals(5, feed.getCurrentItem());
        assertTrue(HomeActivity.isVideoPlaying);
    }

    @Test
    public void firstEntryGuidesTheNewUserThenTheScrollGuideFollowsTheGuideRing() {
        // Passing true opens the home screen as a first entry, which shows the guide dialog and
        // clears "is_first_enter_home".
        HomeActivity home = openHome(true, () -> {});
        View tab = videoTab(home).getView();
        RoundView ring = tab.findViewById(R.id.round_view);
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        // The default is true, so reading false proves the flag was written.
        assertFalse(SpUtils.getBoolean("is_first_enter_home", true));
        guide.findViewById(R.id.iv_money).performClick();
        assertFalse(guide.isShowing());

        // The new user's ring is 5 s long and ends with a notice instead of the double tip.
        playUntil(() -> ring.binding.circleNoticeTv2.getVisibility() == View.VISIBLE, 6000);
        // The double tip stays hidden for the guide ring.
        assertEquals(View.GONE, ring.binding.circleDoubleRl.getVisibility());
        View scrollGuide = tab.findViewById(R.id.scroll_guide_view);
        playUntil(() -> scrollGuide.getVisibility() == View.VISIBLE, 20000);
        // The scroll guide hides itself again within 3 s of appearing.
        play(3000);
        assertEquals(View.GONE, scrollGuide.getVisibility());
    }

    @Test
    public void scrollGuideStillShowingWhenTheHomeScreenClosesIsLeftAlone() {
        // The guide ring ends at 5 s; the ring after it lasts an hour.
        HomeActivity home = openHome(false, () -> AppConfig.countdownSeconds = 3600);
        View scrollGuide = videoTab(home).getView().findViewById(R.id.scroll_guide_view);
        playUntil(() -> scrollGuide.getVisibility() == View.VISIBLE, 20000);
        // The home screen is destroyed while the guide is visible, and the test passes only if the
        // following 3 s of play raise nothing.
        homeController.pause().stop().destroy();
        play(3000);
    }

    @Test
    public void feedGoesWithTheTabsViewAndComesBackWithTheNewOne() {
        HomeActivity home = openHome(false, () -> {});
        // The fragment holding the feed view is looked up from the view itself, so it can be
        // checked after the tab is detached.
        Fragment draw = FragmentManager.findFragment(feed(home));
        FragmentManager fragments = home.getSupportFragmentManager();
        fragments.beginTransaction().detach(videoTab(home)).commitNow();
        // Detaching the video tab also removes the inner fragment's view, and the feed with it.
        assertNull(draw.getView());

        fragments.beginTransaction().attach(videoTab(home)).commitNow();
        // After reattaching, the feed is created again and placed in the new view's frame.
        waitUntil(() -> feed(home) != null);
        assertSame(videoTab(home).getView().findViewById(R.id.draw_style1_frame), feed(home).getParent());
    }

    @Test
    public void secondRingSpinsTheSlotMachineToTheGuideAmountWhileTheFeedWaits() {
        Recorder recorder = new Recorder();
        // One ring is earned beforehand, so the next ring, the second, brings the slot dialog.
        HomeActivity home = openHome(false, () -> earnRings(1));
        EventBus.getDefault().register(recorder);
        playUntil(() -> ShadowDialog.getLatestDialog() != null, 16000);
        Dialog slot = ShadowDialog.getLatestDialog();
        // The slot dialog pauses the feed while it shows.
        assertFalse(HomeActivity.isVideoPlaying);

        play(3700); // the wheels stop one after the other, the fourth last
        int[] wheels = {R.id.slot_1, R.id.slot_2, R.id.slot_3, R.id.slot_4};
        int[] digits = new int[4];
        for (int i = 0; i < 4; i++) {
            digits[i] = ((WheelView) slot.findViewById(wheels[i])).getCurrentItem();
        }
        // The four wheels stop on 0, 0, 3 and 0.
        assertEquals("[0, 0, 3, 0]", Arrays.toString(digits));
        play(1250); // closes 1.5 s after the fourth wheel stops
        assertTrue(slot.isShowing());
        play(300);
        // The dialog is still showing 4950 ms in and is closed by 5250 ms.
        assertFalse(slot.isShowing());
        // Only one event is posted, and its code, value and fromType are the ones BarrageTest
        // posts to stand in for this dialog.
        assertEquals(1, recorder.events.size());
        assertEquals(4, recorder.events.get(0).messageCode);
        assertEquals("0.3", recorder.events.get(0).value);
        assertEquals(1, recorder.events.get(0).fromType);
        // A tourist is asked to log in with WeChat for the withdrawal.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ib_wx_login_btn) != null);
    }
}
