// Stand-in for the in-house ad SDK's SharedPreferencesHelper (com.liquid.adx.sdk.tracker.report.util): the SDK's own preferences file.
package com.liquid.adx.sdk.tracker.report.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {
    private static final String FILE_NAME = "liquid_adx_sdk";
    private static SharedPreferencesHelper instance;
    private final SharedPreferences preferences;

    private SharedPreferencesHelper(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesHelper(context);
        }
        return instance;
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
