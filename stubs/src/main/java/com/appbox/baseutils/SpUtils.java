// Stand-in for the in-house appbox utilities: the app's one preference store (PrefUtils, PrefsUtil and SharedPrefUtil use it too).
package com.appbox.baseutils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {

    private static final String FILE_NAME = "appbox_prefs";

    private static SharedPreferences prefs() {
        return ContextHolder.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
