// Stand-in for the in-house appbox HTTP client: the cookie jar, kept in the app's preferences.
package com.appbox.retrofithttp;

import android.text.TextUtils;

import com.appbox.baseutils.SpUtils;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class CookieUtils {

    private static final String KEY_COOKIES = "http_cookies";
    private static Map<String, String> cookies;

    /** Reloads the jar from preferences. */
    public static synchronized void init() {
        cookies = new LinkedHashMap<>();
        try {
            JSONObject saved = new JSONObject(SpUtils.getString(KEY_COOKIES, "{}"));
            for (Iterator<String> it = saved.keys(); it.hasNext(); ) {
                String name = it.next();
                cookies.put(name, saved.optString(name));
            }
        } catch (Exception ignored) {
        }
    }

    public static synchronized void addCookie(String name, String value) {
        jar().put(name, value == null ? "" : value);
        save();
    }

    public static synchronized void removeCookie(String name) {
        jar().remove(name);
        save();
    }

    /** The Cookie header for a request, or null when the jar is empty. */
    public static synchronized String getCookieHeader() {
        StringBuilder header = new StringBuilder();
        for (Map.Entry<String, String> cookie : jar().entrySet()) {
            if (header.length() > 0) {
                header.append("; ");
            }
            header.append(cookie.getKey()).append('=').append(cookie.getValue());
        }
        return header.length() == 0 ? null : header.toString();
    }

    /** Keeps the name and value of a Set-Cookie header; its attributes are not used. */
    public static void saveSetCookie(String setCookie) {
        String pair = setCookie.split(";", 2)[0];
        int eq = pair.indexOf('=');
        if (eq > 0) {
            addCookie(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
        }
    }

    private static Map<String, String> jar() {
        if (cookies == null) {
            init();
        }
        return cookies;
    }

    private static void save() {
        SpUtils.putString(KEY_COOKIES, new JSONObject(cookies).toString());
    }
}
