/*
 * Robolectric checks of the task tab against the stub server. Each test opens home through
 * buildHome, logs in, then builds task progress by ringing the red packet through RewardRequester.
 * It then drives the list, the claim dialog, the reward ad and the balance the server holds. The
 * static helpers are shared with the withdraw tests, and all of them rest on waitUntil from
 * AppTestSupport, so they must run on the main looper thread.
 */
package com.dalnora.pack.fragment.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appbox.retrofithttp.RetrofitHttpManager;
import com.dalnora.pack.AppTestSupport;
import com.dalnora.pack.HomeActivity;
import com.dalnora.pack.R;
import com.dalnora.pack.config.AppConfig;
import com.dalnora.pack.base.BaseFragment;
import com.dalnora.pack.fragment.video.entity.BaseEntity;
import com.dalnora.pack.fragment.withdraw.CashingRecordActivity;
import com.dalnora.pack.fragment.withdraw.entry.PublicRewardEntry;
import com.dalnora.pack.login.LoginManager;
import com.dalnora.pack.utils.RewardRequester;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest extends AppTestSupport {

    @Test
    public void listShowsProgressFromServerAndUnfinishedRowGoesToVideos() {
        // Home opens logged out; login follows, so only the requests made here shape the user's
        // progress.
        HomeActivity home = openHome();
        loginAsTourist();
        ring();
        ring();
        tab(home, 1);
        RecyclerView list = page(home, TaskFragment.class).findViewById(R.id.recycler_task);
        // The list loads asynchronously; three rows are expected for a fresh user.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);

        View row = row(list, 0);
        assertEquals("观看5个视频", text(row, R.id.tv_task_title));
        assertEquals("0.5元", text(row, R.id.tv_reward_num));
        // Two rings give 2 of the first task's 5.
        assertEquals("2/5", text(row, R.id.tv_progress));
        assertEquals("去赚钱", text(row, R.id.ib_task_btn));
        // An unfinished row's button switches to the video page at index 0.
        row.findViewById(R.id.ib_task_btn).performClick();
        waitUntil(() -> home.binding.viewPager.getCurrentItem() == 0);
    }

    @Test
    public void finishedTaskPaysOnceThroughTheVideoAndTheListReloads() throws Exception {
        HomeActivity home = openHome();
        // A WeChat user, because a tourist is shown the login dialog instead of the claim video.
        loginWechat("task-claim");
        // Five rings complete the first task, which makes the pop label appear.
        for (int i = 0; i < 5; i++) ring();
        waitUntil(() -> home.binding.taskPopTv.getVisibility() == View.VISIBLE);
        assertEquals("0.5\u5143\u5f85\u9886\u53d6", home.binding.taskPopTv.getText().toString());
        home.binding.taskPopTv.performClick();
        // Tapping the pop label switches pages synchronously, so no wait is needed.
        assertEquals(1, home.binding.viewPager.getCurrentItem());
        View page = page(home, TaskFragment.class);
        RecyclerView list = page.findViewById(R.id.recycler_task);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("领取", text(row(list, 0), R.id.ib_task_btn));

        claimThroughTheVideo(list);
        // The first claim's ad is closed before it verifies, so no reward is paid.
        closeAdEarly();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("跳过视频\n奖励发放失败", toastText());
        // The balance still holds only what the rings paid, 0.44.
        assertEquals(0.44, serverBalance(), 0.001);

        // The second claim lets the ad run and verify.
        Dialog dialog = claimThroughTheVideo(list);
        assertEquals("+0.5元", text(dialog.getWindow().getDecorView(), R.id.tv_cash));
        // The list reloads with two rows: the claimed task drops out and the next task moves to
        // the top.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("0.5元", text(page, R.id.tv_toast_cash));
        assertEquals("观看10个视频", text(row(list, 0), R.id.tv_task_title));
        waitUntil(() -> home.binding.taskPopTv.getVisibility() == View.GONE); // nothing left to claim

        // 0.44 + 0.5 = 0.94, so the reward was paid once.
        assertEquals(0.94, serverBalance(), 0.001);
        // Asking again for task "1" is refused, giving null, and the balance stays 0.94.
        assertNull(reward(RewardRequester.buildParams(true, "task", "1", "")));
        assertEquals(0.94, serverBalance(), 0.001);
    }

    @Test
    public void thirdRewardedVideoOfATaskWithdrawsTheAutoCashOffer() {
        HomeActivity home = openHome();
        loginWechat("task-auto");
        for (int i = 0; i < 5; i++) {
            ring();
            // The first two rings are each followed by a rewarded update_red request, so the task
            // claim below is the third rewarded video.
            if (i < 2) assertNotNull(reward(RewardRequester.buildParams(true, "update_red", "", "")));
        }
        tab(home, 1);
        RecyclerView list = page(home, TaskFragment.class).findViewById(R.id.recycler_task);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        claimThroughTheVideo(list);

        waitUntil(() -> home.binding.includeWxAutoCash.getRoot().getVisibility() == View.VISIBLE);
        // The auto-cash offer shows +0.3, and the withdrawal record below lists the same 0.3.
        assertEquals("+0.3", home.binding.includeWxAutoCash.tvMoney.getText().toString());
        CashingRecordActivity record = Robolectric.buildActivity(CashingRecordActivity.class).setup().get();
        RecyclerView records = record.findViewById(R.id.reviewing_cashing_list);
        waitUntil(() -> records.getAdapter() != null && records.getAdapter().getItemCount() == 1);
        assertEquals("0.3元", text(row(records, 0), R.id.tv_withdraw_count));
    }

    @Test
    public void touristMustLogInWithWechatToClaim() {
        HomeActivity home = openHome();
        loginAsTourist();
        for (int i = 0; i < 5; i++) ring();
        tab(home, 1);
        RecyclerView list = page(home, TaskFragment.class).findViewById(R.id.recycler_task);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // A tourist's claim with a finished task opens the login dialog, and it has no video
        // button.
        row(list, 0).findViewById(R.id.ib_task_btn).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.ib_wx_login_btn));
        assertNull(dialog.findViewById(R.id.iv_video));
    }

    @Test
    public void offlineShowsRetryThenEmptyListAndRefusalShowTheirViews() {
        HomeActivity home = openHome();
        loginAsTourist();
        // Thirty rings, then claiming all three tasks, leave nothing to claim, so the list later
        // shows its finished view.
        for (int i = 0; i < 30; i++) ring();
        for (int task = 1; task <= 3; task++) {
            assertNotNull(reward(RewardRequester.buildParams(true, "task", String.valueOf(task), "")));
        }
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the tab shows retry at once; the old network is kept so it can be
        // restored.
        shadowOf(cm).setActiveNetworkInfo(null);
        tab(home, 1);
        View page = page(home, TaskFragment.class);
        View retry = page.findViewById(R.id.layout_net_empty);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.recycler_task).getVisibility());

        // The network is restored before the retry tap, so the reload can reach the server.
        shadowOf(cm).setActiveNetworkInfo(network);
        retry.performClick();
        waitUntil(() -> retry.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_finish).getVisibility());

        // A yid the server does not know makes it refuse. Switching away and back reloads the list
        // and brings up the login toast.
        LoginManager.getInstance().setYid("forgotten-by-server");
        tab(home, 0);
        tab(home, 1);
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void listAnswerThatComesAfterTheHomeScreenClosedIsDropped() throws Exception {
        AppConfig.countdownSeconds = 3600;
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        loginAsTourist();
        tab(home.get(), 1); // asks for the list
        // The screen is destroyed while the list request is still in flight.
        home.pause().stop().destroy();
        Field field = RetrofitHttpManager.class.getDeclaredField("EXECUTOR");
        field.setAccessible(true);
        ThreadPoolExecutor requests = (ThreadPoolExecutor) field.get(null);
        // This waits until the executor has run every request. The late answer's main-thread work
        // then runs in the wait's rounds and its closing idle.
        waitUntil(() -> requests.getCompletedTaskCount() == requests.getTaskCount()); // all answered
    }

    // ---------------------------------------------------------------- helpers (the withdraw tests use them too)

    public static HomeActivity openHome() {
        return buildHome().get();
    }

    /**
     * Opens the home screen logged out, with the feed's ring set to an hour and frames coming only
     * as the clock moves, so that a ring never ends during a test and only the test's own requests
     * change the user's state.
     */
    public static ActivityController<HomeActivity> buildHome() {
        // An hour-long countdown means no ring ends on its own during a test.
        AppConfig.countdownSeconds = 3600;
        // Paused frames come only as the looper clock moves.
        ShadowChoreographer.setPaused(true);
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    /** Taps the first row's claim and the dialog's video, then lets the reward ad begin. */
    private static Dialog claimThroughTheVideo(RecyclerView list) {
        row(list, 0).findViewById(R.id.ib_task_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_video).performClick();
        // Moving the clock by a second lets the reward ad begin after the video tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return dialog;
    }

    public static void tab(HomeActivity home, int index) {
        home.binding.bottomNavigation.getChildAt(index).performClick();
        // The page switch may be posted, so this waits for the pager to land on the index.
        waitUntil(() -> home.binding.viewPager.getCurrentItem() == index);
    }

    public static void loginAsTourist() {
        LoginManager.getInstance().loginAsTourist();
        // Both flags must hold; isLogin alone could still reflect an earlier user.
        waitUntil(() -> LoginManager.getInstance().isLogin() && LoginManager.getInstance().isTourist());
    }

    /** Logs in through the app's WeChat path; the stub server turns the code into a WeChat user. */
    public static void loginWechat(String code) {
        // Login replaces the entity object, so the wait compares references rather than contents.
        BaseEntity before = LoginManager.getInstance().getUserEntity();
        LoginManager.getInstance().loginWithWechat(code);
        waitUntil(() -> LoginManager.getInstance().getUserEntity() != before);
    }

    /** Asks for a reward the way the app does; null when the server refuses it. */
    public static PublicRewardEntry reward(HashMap<String, Object> params) {
        // Single-element arrays let the anonymous callback hand back its result.
        PublicRewardEntry[] answer = {null};
        boolean[] done = {false};
        RewardRequester.requestReward(params, new RewardRequester.RewardCallback() {
            @Override
            public void onSuccess(PublicRewardEntry result) {
                answer[0] = result;
                done[0] = true;
            }

            @Override
            public void onFailure() {
                // On failure, answer stays null, which is how a refusal is reported.
                done[0] = true;
            }
        });
        waitUntil(() -> done[0]);
        return answer[0];
    }

    /** One full ring of the video page's red packet. */
    public static void ring() {
        // A non-video update_red request; the assertion fails the test if the server refuses the
        // ring.
        assertNotNull(reward(RewardRequester.buildParams(false, "update_red", "", "")));
    }

    public static View page(HomeActivity home, Class<? extends BaseFragment> type) {
        // get() throws when no fragment of the type is attached, rather than returning null.
        return home.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get().getView();
    }

    /**
     * The row's view as last laid out; the wait's closing idle may already have asked for a new
     * layout, which drops the holder until the next frame.
     */
    public static View row(RecyclerView list, int position) {
        View[] row = {null};
        // The assignment inside the condition captures the view from the same check that found the
        // holder.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null
                && (row[0] = list.findViewHolderForAdapterPosition(position).itemView) != null);
        return row[0];
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
