// Stand-in for the in-house appbox HTTP client: form-encoded POST over HttpURLConnection, answers on the main thread.
package com.appbox.retrofithttp;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.appbox.baseutils.LogUtil;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RetrofitHttpManager {

    private static final String TAG = "RetrofitHttpManager";
    private static final int TIMEOUT_MS = 15000;
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /**
     * With the system property stub.server set (e.g. http://127.0.0.1:8080), the scheme and host
     * of the URL are replaced by it; the path and query stay.
     */
    static String redirect(String url) {
        String base = System.getProperty("stub.server");
        if (TextUtils.isEmpty(base)) {
            return url;
        }
        int hostStart = url.indexOf("://");
        int pathStart = hostStart < 0 ? -1 : url.indexOf('/', hostStart + 3);
        String path = pathStart < 0 ? "" : url.substring(pathStart);
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + path;
    }

    public static class PostRequest {

        private final String url;
        private final Map<String, String> params = new LinkedHashMap<>();

        PostRequest(String url) {
            this.url = url;
        }

        public PostRequest params(String key, String value) {
            params.put(key, value);
            return this;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public void execute(final SimpleCallBack callBack) {
            EXECUTOR.execute(() -> {
                try {
                    final String body = send();
                    MAIN.post(() -> callBack.onSuccess(body));
                } catch (final ApiException e) {
                    LogUtil.e(TAG, url + " failed: " + e.getMessage());
                    MAIN.post(() -> callBack.onError(e));
                }
            });
        }

        private String send() throws ApiException {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(redirect(url)).openConnection();
                conn.setRequestMethod("POST");
                conn.setConnectTimeout(TIMEOUT_MS);
                conn.setReadTimeout(TIMEOUT_MS);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                String cookie = CookieUtils.getCookieHeader();
                if (cookie != null) {
                    conn.setRequestProperty("Cookie", cookie);
                }
                byte[] form = formBody().getBytes(StandardCharsets.UTF_8);
                conn.setFixedLengthStreamingMode(form.length);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form);
                }
                int status = conn.getResponseCode();
                for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
                    if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                        for (String setCookie : header.getValue()) {
                            CookieUtils.saveSetCookie(setCookie);
                        }
                    }
                }
                if (status < 200 || status >= 300) {
                    throw new ApiException(status, "HTTP " + status + " " + conn.getResponseMessage(), null);
                }
                try (InputStream in = conn.getInputStream()) {
                    return readAll(in);
                }
            } catch (IOException e) {
                throw new ApiException(-1, e.toString(), e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        private String formBody() {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(Uri.encode(param.getKey())).append('=')
                        .append(Uri.encode(param.getValue() == null ? "" : param.getValue()));
            }
            return form.toString();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
