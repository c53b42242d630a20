/*
 * Static helpers that send named core events through ReportHandler.onCoreEvent, each building a
 * fresh string-to-string parameter map. Numbers are turned into text with String.valueOf or string
 * concatenation, while string arguments go in as given, so a null id or message becomes a null map
 * value. No state is kept between calls.
 */
package com.dalnora.pack.events;

import com.liquid.adx.sdk.tracker.ReportHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 核心业务事件跟踪
 *
 */
public class CoreEvents {
    public static void reportActivate() {
        ReportHandler.onCoreEvent("activate", new HashMap<>());
    }

    public static void reportAppLaunch() {
        ReportHandler.onCoreEvent("app_launch", new HashMap<>());
    }

    public static void reportRegister() {
        ReportHandler.onCoreEvent("register", new HashMap<>());
    }

    /**
     * String.valueOf on a double always gives a decimal form, so an amount of 5 is reported as
     * "5.0", while code stays an integer string.
     */
    public static void reportCashOut(final double amount, final int code, final String message) {
        Map<String, String> params = new HashMap<>();
        params.put("amount", String.valueOf(amount));
        params.put("code", String.valueOf(code));
        params.put("message", message);
        ReportHandler.onCoreEvent("cash_out", params);
    }

    public static void reportPageEntry(final String pageId) {
        Map<String, String> params = new HashMap<>();
        params.put("page_id", pageId);
        ReportHandler.onCoreEvent("b_entry_page", params);
    }

    public static void reportRegistrationComplete(String userId, int code) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("code", code + "");
        ReportHandler.onCoreEvent("complete_registration", params);
    }

    public static void reportPageLeave(String pageId, long duration) {
        Map<String, String> params = new HashMap<>();
        params.put("page_id", pageId);
        params.put("duration", String.valueOf(duration));
        ReportHandler.onCoreEvent("b_leave_page", params);
    }
}
