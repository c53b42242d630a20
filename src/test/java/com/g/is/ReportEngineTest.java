/*
 * Tests ReportEngine, which sends events with device and user fields to an SLS log store. Logs
 * that arrive are read back from the stub server's /debug/sls listing through logsNamed. A post
 * that cannot reach its server, and any report made while offline, is kept in the SLS SDK's local
 * database, which is read through its private query method. A disabled config keeps nothing. The
 * constructor refuses a missing context, config, project or log store.
 */
package com.g.is;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import com.aliyun.sls.android.sdk.LogEntity;
import com.aliyun.sls.android.sdk.SLSDatabaseManager;
import com.dalnora.pack.AppTestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReportEngineTest extends AppTestSupport {

    @Test
    public void reportCarriesEventAndDeviceFieldsToTheLogStore() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID lets the aid field be checked as its Base64 form without line
        // wrapping.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        ReportEngine.ReportConfig config = config("demo-project", "demo-store", "huawei");
        ReportEngine engine = new ReportEngine(context, config);
        // An oaid set before reporting appears in the log under the key oaid.
        engine.setOaid("oaid-1");

        engine.reportEvent("u_demo_click", Collections.singletonMap("button", "start"));

        // Delivery is asynchronous, so the test waits until the stub server lists the event.
        waitUntil(() -> !logsNamed("u_demo_click").isEmpty());
        JSONObject log = logsNamed("u_demo_click").get(0);
        assertEquals("start", log.getString("button"));
        assertEquals("huawei", log.getString("channel_name"));
        assertEquals("oaid-1", log.getString("oaid"));
        assertEquals("com.dalnora.pack", log.getString("package_name"));
        assertEquals(Build.MODEL, log.getString("phone_model"));
        assertEquals(Build.BRAND, log.getString("phone_brand"));
        assertEquals(Base64.encodeToString("a1b2c3d4".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP),
                log.getString("aid"));
        assertNotEquals("device_id_not_init", log.getString("device_id"));
        assertEquals(String.valueOf(Runtime.getRuntime().availableProcessors()), log.getString("cpu_core_num"));
        assertFalse(log.getString("total_ram").isEmpty());
        assertFalse(log.getString("total_capacity").isEmpty());
        // The display field is three numbers in the form AxB@C, for example 1080x1920@480.
        assertTrue(log.getString("display_metrics").matches("\\d+x\\d+@\\d+"));
        // report_id is 32 lowercase hex digits and differs from event_id.
        assertTrue(log.getString("report_id").matches("[0-9a-f]{32}"));
        assertNotEquals(log.getString("report_id"), log.getString("event_id"));
        // No user info has been set yet, so no user_id field is sent.
        assertFalse(log.has("user_id"));

        // User info set on the config after the engine was built still reaches the next report,
        // and the boolean is_travel arrives as the string "true".
        config.setUserInfo(UserInfo.fromJson("{\"user_id\":\"u7\",\"gender\":\"f\",\"is_travel\":true}"));
        engine.reportEvent("u_demo_user", null);
        waitUntil(() -> !logsNamed("u_demo_user").isEmpty());
        JSONObject userLog = logsNamed("u_demo_user").get(0);
        assertEquals("u7", userLog.getString("user_id"));
        assertEquals("f", userLog.getString("gender"));
        assertEquals("true", userLog.getString("is_travel"));
    }

    @Test
    public void configWithoutContextConfigProjectOrLogStoreIsRefused() {
        Context context = RuntimeEnvironment.getApplication();
        // Each of these four cases must throw: a null context, a null config, an empty project and
        // a null store.
        assertThrows(RuntimeException.class, () -> new ReportEngine(null, config("p", "s", "c")));
        assertThrows(RuntimeException.class, () -> new ReportEngine(context, null));
        assertThrows(RuntimeException.class, () -> new ReportEngine(context, config("", "s", "c")));
        assertThrows(RuntimeException.class, () -> new ReportEngine(context, config("p", null, "c")));
        // A missing channel is only logged.
        new ReportEngine(context, config("p", "s", null));
    }

    @Test
    public void reportThatCannotBePostedIsKeptInTheDatabaseUnlessDisabled() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ReportEngine.ReportConfig config = config("demo-project", "demo-store", "c");
        // The endpoint set here is stored with each cached entry.
        config.setEndpoint("log.example.test");
        ReportEngine engine = new ReportEngine(context, config);
        int closedPort;
        // Port 0 gives a free port, and closing the socket at once leaves nothing listening there,
        // so the post fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("stub.server", "http://127.0.0.1:" + closedPort);
        engine.reportEvent("u_unreachable", null);
        // A failed post is written to the database asynchronously, so the test waits for it.
        waitUntil(() -> cachedJson().contains("u_unreachable"));

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the offline report is cached before reportEvent returns, which
        // is why no wait comes before the assert.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        engine.reportEvent("u_offline", null);
        assertTrue(cachedJson().contains("u_offline"));

        List<LogEntity> cached = cached();
        // Both cached entries carry the config's project and store and the endpoint that was set.
        assertEquals(2, cached.size());
        assertEquals("demo-project", cached.get(0).getProject());
        assertEquals("demo-store", cached.get(0).getStore());
        assertEquals("log.example.test", cached.get(0).getEndPoint());

        // Disabling the config stops a report from being cached as well as from being sent.
        config.setEnabled(false);
        engine.reportEvent("u_disabled", null);
        assertFalse(cachedJson().contains("u_disabled"));
    }

    private static ReportEngine.ReportConfig config(String project, String store, String channel) {
        ReportEngine.ReportConfig config = new ReportEngine.ReportConfig();
        config.setProject(project);
        config.setLogStoreName(store);
        config.setChannel(channel);
        return config;
    }

    @SuppressWarnings("unchecked")
    private static List<LogEntity> cached() throws Exception {
        // queryRecordFromDB is private and is called by reflection. The limit of 100 covers the
        // two entries this test writes.
        Method query = SLSDatabaseManager.class.getDeclaredMethod("queryRecordFromDB", int.class);
        query.setAccessible(true);
        return (List<LogEntity>) query.invoke(SLSDatabaseManager.getInstance(), 100);
    }

    /**
     * Joins the JSON of every cached entry, so a substring check finds an event name.
     */
    private static String cachedJson() {
        try {
            StringBuilder all = new StringBuilder();
            for (LogEntity entity : cached()) {
                all.append(entity.getJsonString());
            }
            return all.toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The logs of this event that the stub server has received (GET /debug/sls), oldest first. */
    public static List<JSONObject> logsNamed(String eventName) {
        List<JSONObject> found = new ArrayList<>();
        try {
            // The reply is an array of log groups, each holding a __logs__ array. optString
            // returns "" for a missing event_name, so such logs never match.
            HttpURLConnection conn = (HttpURLConnection) new URL(server.baseUrl() + "/debug/sls").openConnection();
            try (InputStream in = conn.getInputStream()) {
                JSONArray groups = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                for (int i = 0; i < groups.length(); i++) {
                    JSONArray logs = groups.getJSONObject(i).getJSONArray("__logs__");
                    for (int j = 0; j < logs.length(); j++) {
                        if (eventName.equals(logs.getJSONObject(j).optString("event_name"))) {
                            found.add(logs.getJSONObject(j));
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return found;
    }
}
