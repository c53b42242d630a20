// Stand-in for the Aliyun SLS Android SDK: posts log groups over HTTP to the project's log store.
package com.aliyun.sls.android.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.aliyun.sls.android.sdk.core.auth.PlainTextAKSKCredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.request.PostCachedLogRequest;
import com.aliyun.sls.android.sdk.result.PostCachedLogResult;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LOGClient {

    private static final int CACHE_BATCH = 30;

    private final String endpoint;
    private final ClientConfiguration conf;
    private final ExecutorService executor;
    private final Object cacheLock = new Object();

    /**
     * The credential provider is ignored here, so posts carry no signature header, whereas the SLS
     * SDK signs each request with the access key pair.
     */
    public LOGClient(Context context, String endpoint, PlainTextAKSKCredentialProvider credentialProvider,
                     ClientConfiguration conf) {
        this.endpoint = endpoint.replaceFirst("^[a-zA-Z]+://", "");
        this.conf = conf;
        this.executor = Executors.newFixedThreadPool(Math.max(1, conf.maxConcurrentRequest));
        SLSDatabaseManager.getInstance().setupDB(context.getApplicationContext());
    }

    /** Posts in the background; the callback runs on that background thread. */
    public void asyncPostCachedLog(final PostCachedLogRequest request,
                                   final CompletedCallback<PostCachedLogRequest, PostCachedLogResult> callback) {
        executor.execute(() -> {
            try {
                post(endpoint, request.project, request.logStoreName, request.jsonString);
            } catch (LogException e) {
                SLSLog.logD("post failed: " + e.getErrorMessage());
                callback.onFailure(request, e);
                return;
            }
            callback.onSuccess(request, new PostCachedLogResult());
            if (conf.cachable) {
                sendCachedLogs();
            }
        });
    }

    /** The network is back: cached groups are posted oldest first and removed once accepted. */
    private void sendCachedLogs() {
        synchronized (cacheLock) {
            SLSDatabaseManager db = SLSDatabaseManager.getInstance();
            List<LogEntity> records;
            while (!(records = db.queryRecordFromDB(CACHE_BATCH)).isEmpty()) {
                for (LogEntity record : records) {
                    try {
                        post(record.getEndPoint(), record.getProject(), record.getStore(), record.getJsonString());
                    } catch (LogException e) {
                        SLSLog.logD("cached post failed: " + e.getErrorMessage());
                        return;
                    }
                    db.deleteRecordFromDB(record);
                }
            }
        }
    }

    private void post(String host, String project, String logStore, String json) throws LogException {
        String url = redirect("https://" + project + "." + host + "/logstores/" + logStore + "/shards/lb");
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        LogException last = null;
        for (int attempt = 0; attempt <= conf.maxErrorRetry; attempt++) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("POST");
                conn.setConnectTimeout(conf.connectionTimeout);
                conn.setReadTimeout(conf.socketTimeout);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("x-log-apiversion", "0.6.0");
                conn.setRequestProperty("x-log-bodyrawsize", String.valueOf(body.length));
                conn.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
                int status = conn.getResponseCode();
                if (status >= 200 && status < 300) {
                    try (InputStream in = conn.getInputStream()) {
                        while (in.read() >= 0) {
                            // drain the answer so the connection can be reused
                        }
                    }
                    SLSLog.logD("posted to " + url);
                    return;
                }
                last = new LogException(String.valueOf(status), "HTTP " + status + " " + conn.getResponseMessage(), null);
                if (status < 500) {
                    break;
                }
            } catch (IOException e) {
                last = new LogException("ClientError", e.toString(), e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        throw last;
    }

    /**
     * With the system property stub.server set (e.g. http://127.0.0.1:8080), the scheme and host
     * of the URL are replaced by it; the path and query stay.
     */
    private static String redirect(String url) {
        String base = System.getProperty("stub.server");
        if (TextUtils.isEmpty(base)) {
            return url;
        }
        int pathStart = url.indexOf('/', url.indexOf("://") + 3);
        String path = pathStart < 0 ? "" : url.substring(pathStart);
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + path;
    }
}
