/*
 * Opens the customer-service chat in the app's web-view screen and reads the app's display name
 * from the application's resources. startChat launches from the activity on screen when there is
 * one.
 */
package com.dalnora.pack.utils;

import android.app.Activity;
import android.content.Context;

import com.appbox.baseutils.AppContextHolder;
import com.dalnora.pack.BaseApplication;
import com.dalnora.pack.R;
import com.dalnora.pack.web.X5WebViewActivity;

/**
 * The app's name as users see it, and the in-app customer-service chat.
 */
public class CustomerServiceHelper {

    public static String appKey = "dalnora_kefu";

    public static String getAppName() {
        return BaseApplication.getContext().getString(R.string.app_name);
    }

    /**
     * Opens the chat page of the given customer-service key over the current screen.
     */
    public static void startChat(String appKey) {
        Activity activity = AppContextHolder.getInstance().getCurrentActivity();
        // With no activity on screen, the application context launches the page instead.
        Context context = activity != null ? activity : BaseApplication.getContext();
        // The parameter, not the static field of the same name, goes into the chat address.
        X5WebViewActivity.startWebViewActivity(context,
                "https://service.example/kefu/chat?app_key=" + appKey,
                intent -> {
                    // Starting an activity from a context that is not an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in the fallback case.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("from", "p_user");
                    intent.putExtra("title", "在线客服");
                    intent.putExtra("key_title_color_black", true);
                });
    }
}
