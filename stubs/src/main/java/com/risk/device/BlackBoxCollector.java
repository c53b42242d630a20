// Stand-in for the private risk-control device SDK: a device fingerprint ("black box") sent with logins.
package com.risk.device;

import android.os.Build;
import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.TimeZone;

public class BlackBoxCollector {

    /** Base64 (NO_WRAP) of a JSON of the device's build and locale fields. */
    public static String getBlackBox() throws Exception {
        JSONObject box = new JSONObject();
        box.put("brand", Build.BRAND);
        box.put("model", Build.MODEL);
        box.put("manufacturer", Build.MANUFACTURER);
        box.put("device", Build.DEVICE);
        box.put("hardware", Build.HARDWARE);
        box.put("fingerprint", Build.FINGERPRINT);
        box.put("sdk_int", Build.VERSION.SDK_INT);
        box.put("release", Build.VERSION.RELEASE);
        box.put("time_zone", TimeZone.getDefault().getID());
        box.put("collect_time", System.currentTimeMillis());
        return Base64.encodeToString(box.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
