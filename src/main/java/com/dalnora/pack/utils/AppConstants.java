package com.dalnora.pack.utils;

/**
 * Fixed ids and addresses of the app.
 */
public class AppConstants {

    /**
     * 账号注销页
     */
    public static String unregisterUrl = "https://service.example/h5/unregister.html";

    /**
     * 隐私政策
     */
    public static String getPrivacyUrl() {
        return "https://service.example/h5/privacy.html";
    }

    /**
     * 用户协议
     */
    public static String getAgreementUrl() {
        return "https://service.example/h5/agreement.html";
    }

    /**
     * Fallback media id of the "gdt" ad platform.
     */
    public static String getGdtMediaId() {
        return "gdt_media_id";
    }

    /**
     * Fallback media id of the "tt" ad platform.
     */
    public static String getTtMediaId() {
        return "tt_media_id";
    }

    /**
     * Fallback media id of the "ks" ad platform.
     */
    public static String getKsMediaId() {
        return "ks_media_id";
    }

    /**
     * Project name of the log service; it must not be empty.
     */
    public static String getLogProject() {
        return "dalnora-pack";
    }

    /**
     * Logstore name of the log service; it must not be empty.
     */
    public static String getLogStoreName() {
        return "dalnora-pack-events";
    }
}
