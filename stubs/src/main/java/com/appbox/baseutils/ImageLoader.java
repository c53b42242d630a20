// Stand-in for the in-house appbox utilities: loads an image URL into an ImageView, showing the placeholder meanwhile.
package com.appbox.baseutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    // The last URL asked for per view, so a slow answer for an old URL does not replace a newer one.
    private static final Map<ImageView, String> REQUESTED = new WeakHashMap<>();

    public static void load(ImageView view, String url, int placeholder) {
        loadImage(view, url, placeholder);
    }

    public static void loadImage(ImageView view, String url) {
        loadImage(view, url, 0);
    }

    public static void loadImage(final ImageView view, final String url, int placeholder) {
        if (view == null) {
            return;
        }
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        REQUESTED.put(view, url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        EXECUTOR.execute(() -> {
            final Bitmap bitmap = fetch(url);
            if (bitmap == null) {
                return;
            }
            MAIN.post(() -> {
                if (url.equals(REQUESTED.get(view))) {
                    view.setImageBitmap(bitmap);
                }
            });
        });
    }

    private static Bitmap fetch(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            LogUtil.d("ImageLoader", "load failed " + url + " " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
