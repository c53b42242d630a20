// Stand-in for the in-house appbox utilities: preferences, kept in the SpUtils store.
package com.appbox.baseutils;

public class SharedPrefUtil {

    public static String getString(String key, String defValue) {
        return SpUtils.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        SpUtils.putString(key, value);
    }
}
