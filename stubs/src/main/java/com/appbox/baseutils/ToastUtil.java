// Stand-in for the in-house appbox utilities: shows a toast.
package com.appbox.baseutils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
