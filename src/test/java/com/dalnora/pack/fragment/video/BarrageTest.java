/*
 * Robolectric tests of the barrage strip on the video tab: its on/off switch, stored under
 * "key_barrage_status", and how withdrawal and win lines enter, scroll left and leave. Each test
 * opens the home screen through the support helpers and finds the barrage view in the video tab.
 * It then moves time forward with play, playUntil and waitUntil, and posts EventBus events as
 * other screens would. Two private helpers inspect the barrage's children: one finds a line by its
 * text, and the other detects a single remaining line that has started moving.
 */
package com.dalnora.pack.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.appbox.baseutils.SpUtils;
import com.dalnora.pack.HomeActivity;
import com.dalnora.pack.R;
import com.dalnora.pack.login.LoginManager;
import com.dalnora.pack.message.BarrageMessageEvent;
import com.dalnora.pack.message.MessageEvent;
import com.dalnora.pack.view.BarrageView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BarrageTest extends VideoTabSupport {

    @Test
    public void barrageScrollsTheServersWithdrawalsAndItsSwitchIsRemembered() {
        HomeActivity home = openHomeAfterAWithdrawal("barrage-user");
        View tab = videoTab(home).getView();
        BarrageView barrage = tab.findViewById(R.id.barrage_view);
        View barrageSwitch = tab.findViewById(R.id.checkbox_icon);

        barrageSwitch.performClick(); // off
        assertEquals(View.GONE, barrage.getVisibility());
        // The default passed to getBoolean is the opposite of the expected value, so the assertion
        // passes only if the click actually wrote the preference.
        assertFalse(SpUtils.getBoolean("key_barrage_status", true));
        // Pausing and resuming the home screen while the switch is off must not bring the barrage
        // back: after a further second it is still hidden and empty.
        homeController.pause().resume();
        play(1000);
        assertEquals(View.GONE, barrage.getVisibility());
        assertEquals(0, barrage.getChildCount());

        barrageSwitch.performClick(); // on again: the server's withdrawals scroll by
        assertTrue(SpUtils.getBoolean("key_barrage_status", false));
        waitUntil(() -> line(barrage, "成功提现0.3元") != null);
        // The same line view is kept so that its own movement and removal can be followed.
        View line = line(barrage, "成功提现0.3元");
        play(600);
        // A negative translationX means the line has started moving left.
        assertTrue(line.getTranslationX() < 0);
        play(9000); // it has crossed, and the next batch is fetched
        // A null parent shows that the view was removed after crossing, so the line found by the
        // following wait is a new view from the next batch.
        assertNull(line.getParent());
        waitUntil(() -> line(barrage, "成功提现0.3元") != null);

        // A win message comes while the batch's last item scrolls; leaving last, it fetches the next batch.
        playUntil(() -> lastItemScrolling(barrage), 130000);
        EventBus.getDefault().post(new BarrageMessageEvent(1, "eve", "成功提现", "0.5", ""));
        // The posted win is searched as "恭喜eve", so the barrage shows the event with that prefix;
        // once it leaves, a server line is expected again.
        playUntil(() -> line(barrage, "恭喜eve") == null, 11000);
        waitUntil(() -> line(barrage, "成功提现0.3元") != null);

        playUntil(() -> lastItemScrolling(barrage), 130000);
        homeController.pause(); // the scroll it stops fetches nothing
        // Pausing hides the barrage at once, and 1.5 s later the last item it was scrolling is
        // gone with nothing added in its place.
        assertEquals(View.GONE, barrage.getVisibility());
        play(1500);
        assertEquals(0, barrage.getChildCount());
        homeController.resume();
        waitUntil(() -> line(barrage, "成功提现0.3元") != null);
        // Visibility is checked only after a further 1.1 s of play following the new batch's first
        // line.
        play(1100);
        assertEquals(View.VISIBLE, barrage.getVisibility());
    }

    @Test
    public void ownWithdrawalScrollsItsWinMessageAcrossTheBarrage() {
        HomeActivity home = openHome(false, () -> {
            bindWechat("barrage-win");
            earnRings(1);
        });
        BarrageView barrage = videoTab(home).getView().findViewById(R.id.barrage_view);
        // Code 4, "0.3" and fromType 1 are the values VideoFeedTest records from the slot dialog's
        // post.
        EventBus.getDefault().post(new MessageEvent(4, "0.3", 1)); // as the slot dialog posts it
        // The expected win line is built from the logged-in nickname, so it depends on bindWechat
        // having set one.
        String win = "恭喜" + LoginManager.getInstance().getNickName() + "成功提现0.3元";
        waitUntil(() -> line(barrage, win) != null);
        View line = line(barrage, win);
        play(1600);
        assertTrue(line.getTranslationX() < 0);
        // A second win message while the first scrolls: each leaves in its turn.
        EventBus.getDefault().post(new BarrageMessageEvent(1, "eve", "成功提现", "0.5", ""));
        // The second line is looked up straight after the post, so the event must add it
        // synchronously; a null here would fail at the last assertion.
        View second = line(barrage, "恭喜eve");
        play(9000);
        assertNull(line.getParent());
        play(1600);
        assertNull(second.getParent());
    }

    /**
     * The children are the batch's lines, so exactly one child with a negative offset means the
     * last item has begun to scroll.
     */
    private static boolean lastItemScrolling(BarrageView barrage) {
        return barrage.getChildCount() == 1 && barrage.getChildAt(0).getTranslationX() < 0;
    }

    /**
     * Scans the children in order and returns the first whose tv_info text contains the given
     * text, so a partial text such as "恭喜eve" matches the full win line. It returns null when no
     * child matches or a child has no tv_info.
     */
    private static View line(BarrageView barrage, String text) {
        for (int i = 0; i < barrage.getChildCount(); i++) {
            TextView info = barrage.getChildAt(i).findViewById(R.id.tv_info);
            if (info != null && info.getText().toString().contains(text)) {
                return barrage.getChildAt(i);
            }
        }
        return null;
    }
}
