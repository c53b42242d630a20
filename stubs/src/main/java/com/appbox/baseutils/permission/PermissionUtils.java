// Stand-in for the in-house appbox permission helper: asks through ActivityCompat and calls the activity's annotated methods.
package com.appbox.baseutils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.appbox.baseutils.LogUtil;
import com.appbox.baseutils.permission.annotation.PermissionDenied;
import com.appbox.baseutils.permission.annotation.PermissionGranted;
import com.appbox.baseutils.permission.annotation.PermissionNeverAskAgain;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];

    private PermissionUtils(Activity activity) {
        this.activity = activity;
    }

    public static PermissionUtils with(Activity activity) {
        return new PermissionUtils(activity);
    }

    public PermissionUtils requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionUtils permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /** Blank entries are skipped; when nothing is left to ask, the granted method runs at once. */
    public void request() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!TextUtils.isEmpty(permission)
                    && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            invoke(activity, PermissionGranted.class, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        boolean denied = false;
        boolean neverAskAgain = false;
        for (int i = 0; i < grantResults.length && i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied = true;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    neverAskAgain = true;
                }
            }
        }
        if (!denied) {
            invoke(activity, PermissionGranted.class, requestCode);
        } else if (neverAskAgain) {
            invoke(activity, PermissionNeverAskAgain.class, requestCode);
        } else {
            invoke(activity, PermissionDenied.class, requestCode);
        }
    }

    private static void invoke(Object target, Class<? extends Annotation> type, int requestCode) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Annotation annotation = method.getAnnotation(type);
                if (annotation == null || codeOf(annotation) != requestCode) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    method.invoke(target);
                } catch (Exception e) {
                    LogUtil.e("PermissionUtils", "calling " + method.getName() + " failed: " + e);
                }
                return;
            }
        }
    }

    private static int codeOf(Annotation annotation) {
        if (annotation instanceof PermissionGranted) {
            return ((PermissionGranted) annotation).requestCode();
        }
        if (annotation instanceof PermissionDenied) {
            return ((PermissionDenied) annotation).requestCode();
        }
        return ((PermissionNeverAskAgain) annotation).requestCode();
    }
}
