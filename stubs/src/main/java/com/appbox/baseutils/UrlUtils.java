// Stand-in for the in-house appbox utilities: the update check URL for this install.
package com.appbox.baseutils;

import android.content.Context;
import android.net.Uri;

public class UrlUtils {

    public static String build(Context context) {
        long versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (Exception ignored) {
        }
        return Uri.parse("https://service.example/app/check_update").buildUpon()
                .appendQueryParameter("package_name", context.getPackageName())
                .appendQueryParameter("version_code", String.valueOf(versionCode))
                .appendQueryParameter("channel", ChannelUtils.getChannel(context))
                .build().toString();
    }
}
