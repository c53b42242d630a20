/*
 * Checks that EventTracker keeps events in the key_tracker_cache preference until consent and then
 * reports each of them once. It also checks that page entry and leave, registration and cash-out
 * events reach both the ad SDK's ReportHandler list and the report engine's logs. coreEvents reads
 * the first of these synchronously. pageLogs counts the second by act_page, so engine-side checks
 * go through waitUntil.
 */
package com.dalnora.pack.events;

import static com.g.is.ReportEngineTest.logsNamed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.appbox.baseutils.SpUtils;
import com.dalnora.pack.AppTestSupport;
import com.dalnora.pack.HomeActivity;
import com.dalnora.pack.R;
import com.dalnora.pack.SplashActivity;
import com.dalnora.pack.fragment.withdraw.setting.AboutUsActivity;
import com.dalnora.pack.login.LoginManager;
import com.dalnora.pack.message.MessageEvent;
import com.liquid.adx.sdk.tracker.ReportHandler;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest extends AppTestSupport {

    @Test
    public void eventsBeforeTheConsentAreCachedAndReportedOnceAfterIt() {
        // BaseApplication started the tracker; its launch event waits in the cache with these.
        List<String> names = List.of("b_launch_app", "u_before_1", "u_before_2", "u_before_3", "u_before_4");
        // subList skips b_launch_app, which the application tracked at start.
        for (String name : names.subList(1, names.size())) {
            EventTracker.trackEvent(name, Collections.singletonMap("from", name));
        }
        // The wait needs every name in the cache, the launch event included.
        waitUntil(() -> names.stream().allMatch(name -> SpUtils.getString("key_tracker_cache", "").contains(name)));
        // Before consent, nothing reaches the engine's logs.
        assertTrue(logsNamed("u_before_1").isEmpty());

        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // Accepting consent must flush every cached name.
        waitUntil(() -> names.stream().noneMatch(name -> logsNamed(name).isEmpty()));
        // An event tracked after consent goes out directly rather than through the cache.
        EventTracker.trackEvent("u_after_consent", null);
        waitUntil(() -> !logsNamed("u_after_consent").isEmpty());

        // The cache is emptied after the flush. A count of exactly one per name shows that the
        // flush sent nothing twice.
        assertEquals("", SpUtils.getString("key_tracker_cache", ""));
        for (String name : names) {
            assertEquals(1, logsNamed(name).size());
        }
        // Params survive the cache: u_before_3 still carries its own "from" value.
        assertEquals("u_before_3", logsNamed("u_before_3").get(0).optString("from"));
    }

    @Test
    public void activityAndTabReportEntryAndLeave() {
        // Marks consent as already given, so that no consent dialog stands in the way.
        SpUtils.putBoolean("is_first_enter", false);
        ActivityController<AboutUsActivity> about = Robolectric.buildActivity(AboutUsActivity.class).setup();
        // Pausing is what produces the leave event, along with its duration.
        about.pause();
        assertEquals(1, coreEvents("b_entry_page", "p_about_us").size());
        assertTrue(coreEvents("b_leave_page", "p_about_us").get(0).params.containsKey("duration"));
        // The engine logs arrive after the SDK events, hence the wait for exactly one of each.
        waitUntil(() -> pageLogs("b_entry_page", "p_about_us") == 1 && pageLogs("b_leave_page", "p_about_us") == 1);

        LoginManager.getInstance().loginAsTourist();
        waitUntil(() -> LoginManager.getInstance().isLogin());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup tabs = home.findViewById(R.id.bottom_navigation);
        // Tapping the second tab leaves p_dp_video and enters p_task, one event each.
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, coreEvents("b_leave_page", "p_dp_video").size());
        assertEquals(1, coreEvents("b_entry_page", "p_task").size());
        waitUntil(() -> pageLogs("b_entry_page", "p_task") == 1);
    }

    @Test
    public void registrationAndCashOutReachTheAdSdk() {
        // This is taken as a baseline, since nothing here clears ReportHandler's list between
        // tests.
        int registered = coreEvents("register", null).size();
        LoginManager login = LoginManager.getInstance();
        login.loginAsTourist();
        waitUntil(login::isLogin);
        assertEquals(registered + 1, coreEvents("register", null).size());

        // Binding a tourist must report complete_registration for the same user id with code "1".
        login.loginWithWechatByTourists("wx-code-1");
        waitUntil(() -> !coreEvents("complete_registration", null).isEmpty());
        ReportHandler.Event completed = coreEvents("complete_registration", null).get(0);
        assertEquals(login.getUserId(), completed.params.get("user_id"));
        assertEquals("1", completed.params.get("code"));

        Robolectric.buildActivity(HomeActivity.class).setup();
        // The withdraw below is posted only once the bind has made the user a non-tourist.
        waitUntil(() -> !login.isTourist());
        // As the withdraw page does; a new user lacks the rounds that this tier needs.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.WITHDRAW, "20", 2));
        // cash_out is reported even when the request is refused: code "0" with a non-empty
        // message.
        waitUntil(() -> !coreEvents("cash_out", null).isEmpty());
        ReportHandler.Event cashOut = coreEvents("cash_out", null).get(0);
        // The "20" that was posted arrives as "20.0", so the amount is parsed as a number and then
        // formatted.
        assertEquals("20.0", cashOut.params.get("amount"));
        assertEquals("0", cashOut.params.get("code"));
        assertFalse(cashOut.params.get("message").isEmpty());
    }

    /** The events handed to the ad SDK under the name, for the page when one is given. */
    private static List<ReportHandler.Event> coreEvents(String name, String pageId) {
        List<ReportHandler.Event> found = new ArrayList<>();
        for (ReportHandler.Event event : ReportHandler.getEvents()) {
            // A null pageId matches events on any page, or with no page_id at all.
            if (event.name.equals(name) && (pageId == null || pageId.equals(event.params.get("page_id")))) {
                found.add(event);
            }
        }
        return found;
    }

    private static int pageLogs(String name, String page) {
        int count = 0;
        for (JSONObject log : logsNamed(name)) {
            // Counts only the engine logs whose act_page equals the page.
            count += page.equals(log.optString("act_page")) ? 1 : 0;
        }
        return count;
    }
}
