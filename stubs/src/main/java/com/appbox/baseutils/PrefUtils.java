// Stand-in for the in-house appbox utilities: preferences, kept in the SpUtils store.
package com.appbox.baseutils;

public class PrefUtils {

    public static boolean getBoolean(String key, boolean defValue) {
        return SpUtils.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        SpUtils.putBoolean(key, value);
    }
}
