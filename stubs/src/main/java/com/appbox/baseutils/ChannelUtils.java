// Stand-in for the in-house appbox utilities: the install channel, read from the APK (empty when it has none).
package com.appbox.baseutils;

import android.content.Context;

import com.meituan.android.walle.WalleChannelReader;

public class ChannelUtils {

    public static String getChannel(Context context) {
        String channel = WalleChannelReader.getChannel(context);
        return channel == null ? "" : channel;
    }
}
