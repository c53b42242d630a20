// Stand-in for the in-house ad SDK's AdConfig (com.liquid.adx.sdk.base): media ids kept in the SDK's preferences.
package com.liquid.adx.sdk.base;

import android.content.Context;

import com.liquid.adx.sdk.tracker.report.util.SharedPreferencesHelper;

public class AdConfig {

    /** The media (app) id of one ad network ("gdt", "tt", "ks"), or "" when none was stored. */
    public static String getMediaId(Context context, String network) {
        return SharedPreferencesHelper.getInstance(context).getString("media_id_" + network);
    }
}
