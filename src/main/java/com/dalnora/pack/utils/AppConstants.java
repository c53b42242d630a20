package com.dalnora.pack.utils;

/**
 * Fixed ids and addresses of the app.
 */
public class AppConstants {

    /**
     * 账号注销页
     */
    public static String baseUrl = "https://service.example/h5/unregister.html";

    /**
     * 隐私政策
     */
    public static String getChannelUrl() {
        return "https://service.example/h5/privacy.html";
    }

    /**
     * 用户协议
     */
    public static String getChannelUrlWithCheck() {
        return "https://service.example/h5/agreement.html";
    }

    /**
     * Fallback media id of the "gdt" ad platform.
     */
    public static String getAppKeyId() {
        return "gdt_media_id";
    }

    /**
     * Fallback media id of the "tt" ad platform.
     */
    public static String getAdId() {
        return "tt_media_id";
    }

    /**
     * Fallback media id of the "ks" ad platform.
     */
    public static String getAdAppId() {
        return "ks_media_id";
    }

    /**
     * Project name of the log service; it must not be empty.
     */
    public static String getAppName() {
        return "dalnora-pack";
    }

    /**
     * Logstore name of the log service; it must not be empty.
     */
    public static String getBdAppName() {
        return "dalnora-pack-events";
    }
}
