/*
 * Builds one log record per event from caller data, device facts and config values, and sends it
 * through the SLS LOGClient. The record is cached in the SLS local database when the device is
 * offline or when the post fails. The constructor runs the helper initializers and
 * DeviceInfo.init, validates the config, and then initSls creates the client. reportEvent is the
 * only sending path. Project, log store and endpoint are read from the config on every send and
 * every cache write, so both paths use the same destination.
 */
package com.g.is;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.aliyun.sls.android.sdk.ClientConfiguration;
import com.aliyun.sls.android.sdk.LOGClient;
import com.aliyun.sls.android.sdk.LogEntity;
import com.aliyun.sls.android.sdk.LogException;
import com.aliyun.sls.android.sdk.SLSDatabaseManager;
import com.aliyun.sls.android.sdk.SLSLog;
import com.aliyun.sls.android.sdk.core.auth.PlainTextAKSKCredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.model.LogGroup;
import com.aliyun.sls.android.sdk.request.PostCachedLogRequest;
import com.aliyun.sls.android.sdk.result.PostCachedLogResult;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Map;

import sdk.core.setup.ContextInitializer;

public class ReportEngine {

    private final static String TAG = "AppReportEngine";

    /**
     * Held by reference and read on every report, so later changes to its oaid, smId, enabled flag
     * or user info affect the events that follow.
     */
    private ReportConfig config;

    private Context context;

    /**
     * Created by initSls at the end of the constructor; reportEvent returns early while it is
     * null.
     */
    private LOGClient client;

    public static String getTag() {
        return TAG;
    }

    /**
     * Both arguments are checked first. DeviceInfo.init runs before any report can be sent,
     * because reports depend on it for the IMEI and package lookups. An empty channel only logs a
     * message, while an empty project or log store name aborts construction with a
     * RuntimeException after the helper initializers have already run.
     */
    public ReportEngine(Context context, ReportConfig cBuilder) {
        if (context == null) {
            throw new RuntimeException("context is not null");
        }

        if (cBuilder == null) {
            throw new RuntimeException("cBuilder is not null");
        }
        AesUtils.getInstance().init(context);
        this.context = context;
        SdkBootstrap.init(this.context);
        ContextInitializer.init(this.context);
        DeviceInfo.init(context);
        config = cBuilder;

        if (TextUtils.isEmpty(ReportConfig.getChannel(config))) {
            Log.i(TAG, "channel is null");
        }

        if (TextUtils.isEmpty(ReportConfig.getProject(config))) {
            throw new RuntimeException("project is not null");
        }

        if (TextUtils.isEmpty(ReportConfig.getLogStoreName(config))) {
            throw new RuntimeException("logStoreName is not null");
        }

        // Runs last, so the client is built only from a config that passed the checks above.
        initSls(context);
        Log.i(TAG, "AppReportEngine init successfully");
    }

    /**
     * Sets 15-second connect and socket timeouts, at most 5 concurrent requests, 2 retries on
     * error, caching on, and sending over mobile data or Wi-Fi. It then builds the client for the
     * endpoint that getEndpoint resolves.
     */
    private void initSls(Context context) {
        PlainTextAKSKCredentialProvider credentialProvider = new PlainTextAKSKCredentialProvider(
            "YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET"
        );

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        conf.setCachable(true);
        conf.setConnectType(ClientConfiguration.NetworkPolicy.WWAN_OR_WIFI);
        SLSLog.enableLog();

        // 初始化client
        String endpoint = ReportConfig.getEndpoint(config);
        client = new LOGClient(context, endpoint, credentialProvider, conf);
        Log.i(TAG, "init aliyun SLS successfully");
    }

    /**
     * Stores the whole group as JSON, together with its project, store and the current time in
     * milliseconds, so the cached record keeps the destination it was built for.
     */
    private void saveToDb(LogGroup group) {
        LogEntity entity = new LogEntity();
        // The same endpoint that initSls gives the client.
        entity.setEndPoint(ReportConfig.getEndpoint(config));
        entity.setProject(ReportConfig.getProject(config));
        entity.setStore(ReportConfig.getLogStoreName(config));
        entity.setJsonString(group.LogGroupToJsonString());
        entity.setTimestamp(new Date().getTime());
        SLSDatabaseManager.getInstance().insertRecordIntoDB(entity);

        Log.i(TAG, " saveToDb " + entity.getId());
    }

    /**
     * Ignored when config is null; otherwise the value is sent in the oaid field of every later
     * event.
     */
    public void setOaid(String oaid) {
        if (config != null) {
            ReportConfig.setOaid(config, oaid);
        }
    }

    public void setSmId(String smId) {
        if (config != null) {
            ReportConfig.setSmId(config, smId);
        }
    }

    /**
     * Returns silently when the client is missing, reporting is disabled or the event name is
     * empty. Any exception while building or posting is printed and swallowed, so that event is
     * neither sent nor cached.
     */
    public void reportEvent(String eventName, Map<String, String> eventData) {
        if (client == null || !config.enabled || TextUtils.isEmpty(eventName)) {
            return;
        }

        // Declared final because the failure callback below captures this group to cache it.
        final LogGroup group = new LogGroup("core data", "");
        final com.aliyun.sls.android.sdk.model.Log log = new com.aliyun.sls.android.sdk.model.Log();
        try {
            log.PutContent("event_name", eventName);

            if (eventData != null) {
                for (Map.Entry<String, String> entry : eventData.entrySet()) {
                    // Each value is concatenated with an empty string, so a null value is sent as
                    // the text null.
                    log.PutContent(entry.getKey(), "" + entry.getValue());
                }
            }

            // report_id and event_id each call getReportId separately, so one event carries two
            // different random ids.
            log.PutContent("report_id", DeviceInfo.getReportId());

            String mac = DeviceInfo.getMacAddress();
            try {
                // getMacAddress never returns null, so the MAC is always encoded, and NO_WRAP
                // keeps the Base64 text on one line. Example: aabbcc becomes YWFiYmNj.
                mac = Base64.encodeToString(mac.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            } catch (Exception e) {
            }
            log.PutContent("madr", mac);

            String imei = DeviceInfo.getImei();
            // A null or empty IMEI is sent as the empty string instead of being encoded.
            if (TextUtils.isEmpty(imei)) {
                imei = "";
            } else {
                try {
                    imei = Base64.encodeToString(imei.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                } catch (Exception e) {
                }
            }
            log.PutContent("ii", imei);

            String androidId = DeviceInfo.getAndroidId();
            try {
                // A null Android ID makes getBytes throw; the catch leaves it null, and it is put
                // as is.
                androidId = Base64.encodeToString(androidId.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            } catch (Exception e) {
            }
            log.PutContent("aid", androidId);

            log.PutContent("device_id", DeviceInfo.getDeviceId2());
            log.PutContent("version_name", DeviceInfo.getVersionName());
            log.PutContent("phone_model", DeviceInfo.getPhoneModel());
            log.PutContent("phone_brand", DeviceInfo.getBrand());
            log.PutContent("phone_manufacturer", DeviceInfo.getManufacturer());
            log.PutContent("system_version", DeviceInfo.getSystemVersion());
            log.PutContent("cpu_info", DeviceInfo.getCpuInfo());
            log.PutContent("cpu_core_num", DeviceInfo.getCpuCoreNum());
            log.PutContent("total_ram", DeviceInfo.getTotalRam());
            log.PutContent("display_metrics", DeviceInfo.getDisplayMetrics());
            String wifiMac = DeviceInfo.getWifiMac();
            // As with androidId, a null Wi-Fi MAC stays null after the caught exception.
            try {
                wifiMac = Base64.encodeToString(wifiMac.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            } catch (Exception e) {
            }
            log.PutContent("wmr", wifiMac);
            log.PutContent("device_serial", DeviceInfo.getDeviceSerial());
            log.PutContent("network_operator", DeviceInfo.getNetworkOperator());
            // A failed free-space query only leaves remain_capacity empty, but an exception from
            // getTotalStorage ends in the outer catch, and the event is neither sent nor cached.
            log.PutContent("network_type", NetworkUtils.getNetworkType(this.context));
            log.PutContent("remain_capacity", DeviceInfo.getAvailableStorage(this.context));
            log.PutContent("total_capacity", DeviceInfo.getTotalStorage(this.context));
            log.PutContent("channel_name", ReportConfig.getChannel(config));
            log.PutContent("oaid", ReportConfig.getOaid(config));
            log.PutContent("sm_id", ReportConfig.getSmId(config));
            log.PutContent("package_name", this.context.getPackageName());
            log.PutContent("timestamp", String.valueOf(System.currentTimeMillis()));
            log.PutContent("event_id", DeviceInfo.getReportId());
            // User fields are added only when user info is set; is_travel is sent as the text true
            // or false.
            if (ReportConfig.getUserInfo(config) != null) {
                log.PutContent("user_id", ReportConfig.getUserInfo(config).getUserId());
                log.PutContent("gender", ReportConfig.getUserInfo(config).getGender());
                log.PutContent("create_time", ReportConfig.getUserInfo(config).getCreateTime());
                log.PutContent("yid", ReportConfig.getUserInfo(config).getYid());
                log.PutContent("is_travel", ReportConfig.getUserInfo(config).getIsTravel() + "");
                log.PutContent("age", ReportConfig.getUserInfo(config).getAge());
            }
            group.PutLog(log);

            // offline: keep the log group in the local cache instead of posting it
            if (!NetworkUtils.isNetworkAvailable(this.context)) {
                saveToDb(group);
                return;
            }

            // The request carries the same JSON that saveToDb would cache, so a post and a cached
            // copy hold the same record.
            PostCachedLogRequest request = new PostCachedLogRequest(
                ReportConfig.getProject(config),
                ReportConfig.getLogStoreName(config),
                group.LogGroupToJsonString()
            );

            // The post is asynchronous, so reportEvent returns before the outcome is known. Only a
            // failure caches the group; success just logs.
            client.asyncPostCachedLog(request, new CompletedCallback<PostCachedLogRequest, PostCachedLogResult>() {
                @Override
                public void onSuccess(PostCachedLogRequest request, PostCachedLogResult result) {
                    handleSuccess(request, result);
                }

                @Override
                public void onFailure(PostCachedLogRequest request, LogException exception) {
                    handleFailure(request, exception);
                }

                public void handleFailure(PostCachedLogRequest request, LogException exception) {
                    Log.i(TAG, " aliyun SLS failed " + exception.getErrorMessage());
                    saveToDb(group);
                }

                public void handleSuccess(PostCachedLogRequest request, PostCachedLogResult result) {
                    Log.i(TAG, " aliyun SLS success ");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Settings holder whose values are read through static accessors that take the config
     * instance. Writes go through instance setters, except oaid and smId, which have static
     * setters that ReportEngine calls. enabled defaults to true and every other field starts null;
     * the engine requires a non-empty project and log store name.
     */
    public static class ReportConfig {

        private UserInfo userInfo;

        private String project;

        private String logStoreName;

        private String endpoint;

        private boolean enabled = true;

        private String channel;

        private String oaid;

        private String smId;

        public static UserInfo getUserInfo(ReportConfig config) {
            return config.userInfo;
        }

        public static String getProject(ReportConfig config) {
            return config.project;
        }

        public static String getLogStoreName(ReportConfig config) {
            return config.logStoreName;
        }

        public static String getChannel(ReportConfig config) {
            return config.channel;
        }

        /** The endpoint set on the config, or the default region's when none is set. */
        public static String getEndpoint(ReportConfig config) {
            return TextUtils.isEmpty(config.endpoint) ? "cn-beijing.log.aliyuncs.com" : config.endpoint;
        }

        /**
         * Returns the value just assigned; setSmId below works the same way.
         */
        public static String setOaid(ReportConfig config, String oaid) {
            return config.oaid = oaid;
        }

        public static String setSmId(ReportConfig config, String smId) {
            return config.smId = smId;
        }


        public static String getOaid(ReportConfig config) {
            return config.oaid;
        }

        public static String getSmId(ReportConfig config) {
            return config.smId;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setLogStoreName(String logStoreName) {
            this.logStoreName = logStoreName;
        }

        public void setEndpoint(String endpoint) {
            this.endpoint = endpoint;
        }

        /**
         * When false, reportEvent drops events without sending or caching them.
         */
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setProject(String project) {
            this.project = project;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

    }

}
