// Stand-in for the in-house ad SDK's AdxHelper (com.liquid.adx.sdk.ad): the ad config load; with no ad server it reports no config.
package com.liquid.adx.sdk.ad;

import android.os.Handler;
import android.os.Looper;

public class AdxHelper {

    public interface ConfigBack {
        void onFailed();

        void onSuccess(boolean hasConfig, long sidN, long sidF);
    }

    /**
     * Loads the ad config. There is no ad server behind this stand-in, so the answer is "no config"
     * with zero slot ids (callers keep their own ids), delivered on the main thread.
     */
    public static void loadAdConfig(final ConfigBack configBack) {
        if (configBack == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> configBack.onSuccess(false, 0, 0));
    }
}
