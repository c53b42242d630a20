package com.dalnora.pack.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.dalnora.pack.HomeActivity;
import com.dalnora.pack.R;
import com.dalnora.pack.dialog.AppDialogs;
import com.dalnora.pack.dialog.EggDialog;
import com.dalnora.pack.utils.RedRequestUtil;
import com.dalnora.pack.view.tiger2.SlotMachineView;
import com.dalnora.pack.view.tiger2.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoldenEggTest extends VideoTabSupport {

    @Test
    public void threeRingsOfTheVideoTabReadyTheEggWhoseDialogPausesTheFeedAndPaysARedPacket() {
        HomeActivity home = openHome(false, () -> {});
        View tab = videoTab(home).getView();
        TextView progress = tab.findViewById(R.id.gold_egg_progress_tv);
        // The second ring spins the slot machine, whose withdrawal asks the tourist to log in.
        playUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ib_wx_login_btn) != null, 40000);
        waitUntil(() -> "2/3".equals(progress.getText().toString())); // the user config the ring's reward asked for
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_close).performClick();
        playUntil(() -> "3/3".equals(progress.getText().toString()), 25000);
        tab.findViewById(R.id.gold_egg).performClick();
        Dialog egg = ShadowDialog.getLatestDialog();
        assertTrue(egg instanceof EggDialog);
        assertFalse(HomeActivity.isVideoPlaying);

        smash(egg);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("获得红包 0.5 元", ((TextView) result.findViewById(R.id.tv_center_first_tv)).getText().toString());
        assertEquals("距离下次抽奖提现只需领取\n3个转圈红包", ((TextView) result.findViewById(R.id.tv_center_second_tv)).getText().toString());
        result.findViewById(R.id.tv_close).performClick();
        assertTrue(HomeActivity.isVideoPlaying);
        waitUntil(() -> "0/3".equals(progress.getText().toString()));
        tab.findViewById(R.id.gold_egg).performClick(); // not ready: what is missing instead of the dialog
        assertSame(result, ShadowDialog.getLatestDialog());
        assertEquals("再领取3个转圈红包即可砸金蛋", toastText());
        assertEquals(0.89, serverBalance(), 1e-9);
    }

    @Test
    public void secondDrawOffersAWithdrawChanceWithItsCountdown() {
        HomeActivity home = openHome(false, () -> {
            earnRings(3);
            draw();
            earnRings(3);
        });
        videoTab(home).getView().findViewById(R.id.gold_egg).performClick();
        smash(ShadowDialog.getLatestDialog());
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("获得提现1.0元机会", ((TextView) result.findViewById(R.id.tv_center_first_tv)).getText().toString());
        play(1050); // one tick, and the frame a layout may hold it behind
        assertEquals("可提现时间：59:59", ((TextView) result.findViewById(R.id.tv_center_second_tv)).getText().toString());
        result.findViewById(R.id.iv_withdraw).performClick();
        assertFalse(result.isShowing());
        assertEquals(2, home.binding.viewPager.getCurrentItem());
    }

    @Test
    public void refusedDrawShowsItsReasonAndNoPrize() {
        HomeActivity home = openHome(false, () -> earnRings(3));
        videoTab(home).getView().findViewById(R.id.gold_egg).performClick();
        Dialog egg = ShadowDialog.getLatestDialog();
        draw(); // the draw is spent elsewhere while the dialog is open
        smash(egg);
        assertSame(egg, ShadowDialog.getLatestDialog());
        assertEquals("再领取3个转圈红包即可砸金蛋", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void slotMachineAttachedAgainSpinsToItsNewDigits() {
        HomeActivity home = openHome(false, () -> {});
        AppDialogs.showSlotDialog(home, 1, 2, 3, 4);
        SlotMachineView slot = ShadowDialog.getLatestDialog().findViewById(R.id.slot_machine_view);
        play(3700); // the first spin has stopped
        ViewGroup parent = (ViewGroup) slot.getParent();
        parent.removeView(slot);
        parent.addView(slot);
        slot.setOffsets(5, 6, 7, 8);
        slot.spin();
        play(3700);
        assertEquals(8, ((WheelView) slot.findViewById(R.id.slot_4)).getCurrentItem());
    }

    /** Taps the first egg and lets the hammer's animation run out, which closes the dialog and draws. */
    private static void smash(Dialog egg) {
        advance(50); // lays out the grid
        RecyclerView eggs = egg.findViewById(R.id.egg_recycler_view);
        eggs.getChildAt(0).performClick();
        LottieAnimationView hammer = egg.findViewById(R.id.lottie);
        playUntil(() -> hammer.getVisibility() == View.VISIBLE, 1000); // after the egg's 350 ms flight
        // The dialog's window is never shown to Lottie here, so its animation is run to its end.
        ((LottieDrawable) hammer.getDrawable()).endAnimation();
        assertFalse(egg.isShowing());
        waitUntil(() -> ShadowDialog.getLatestDialog() != egg || ShadowToast.getLatestToast() != null);
    }

    /** Asks the server for an egg draw as the egg dialog does, and waits for its answer. */
    public static void draw() {
        boolean[] done = {false};
        RedRequestUtil.requestDraw(new RedRequestUtil.RedRequestCallback() {
            @Override
            public void onDrawResult(int success, int level, double moneys, String text, String listStr) {
                done[0] = true;
            }

            @Override
            public void onDrawError(String text) {
                done[0] = true;
            }
        });
        waitUntil(() -> done[0]);
    }
}
