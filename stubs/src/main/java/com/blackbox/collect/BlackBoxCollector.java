// Stand-in for the private device-data collector: collects the device's build and screen data and hands it to the report callback.
package com.blackbox.collect;

import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;

public class BlackBoxCollector {

    public interface ReportCallback {
        void onReport(Map<String, String> data);
    }

    /** Each call collects once and reports to the given callback. */
    public static void setReportCallback(ReportCallback callback) {
        if (callback == null) {
            return;
        }
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        Map<String, String> data = new HashMap<>();
        data.put("brand", Build.BRAND);
        data.put("model", Build.MODEL);
        data.put("manufacturer", Build.MANUFACTURER);
        data.put("hardware", Build.HARDWARE);
        data.put("sdk_int", String.valueOf(Build.VERSION.SDK_INT));
        data.put("os_version", Build.VERSION.RELEASE);
        data.put("abi", Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "");
        data.put("screen", metrics.widthPixels + "x" + metrics.heightPixels);
        data.put("density_dpi", String.valueOf(metrics.densityDpi));
        data.put("cpu_cores", String.valueOf(Runtime.getRuntime().availableProcessors()));
        callback.onReport(data);
    }
}
