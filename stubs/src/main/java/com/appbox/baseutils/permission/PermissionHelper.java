// Stand-in for the in-house appbox permission helper: remembers which permission groups the user refused.
package com.appbox.baseutils.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.appbox.baseutils.ContextHolder;
import com.appbox.baseutils.LogUtil;
import com.appbox.baseutils.SpUtils;

public class PermissionHelper {

    /**
     * Stores "denied_location" / "denied_file" for each location or storage permission in the list
     * that is still not granted, so the next request leaves that group out.
     */
    public static void markDenied(boolean neverAskAgain, String[] permissions) {
        Context context = ContextHolder.getContext();
        for (String permission : permissions) {
            if (TextUtils.isEmpty(permission)
                    || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)
                    || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
                SpUtils.putBoolean("denied_location", true);
            } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
                    || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                SpUtils.putBoolean("denied_file", true);
            }
            LogUtil.d("PermissionHelper", "denied " + permission + " neverAskAgain=" + neverAskAgain);
        }
    }
}
