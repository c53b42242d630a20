// Stand-in for the in-house appbox utilities: shows a toast (same as ToastUtil).
package com.appbox.baseutils;

import android.content.Context;

public class ToastUtils {

    public static void showToast(Context context, String text, int duration) {
        ToastUtil.show(context, text, duration);
    }
}
