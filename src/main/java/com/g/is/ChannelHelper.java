/*
 * Reads the install channel through WalleChannelReader and falls back to the literal no_sign when
 * it comes back null or empty, so callers always get a non-empty string.
 */
package com.g.is;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;

public class ChannelHelper {

    public static String getChannel(Context context) {
        String channel = WalleChannelReader.getChannel(context);
        if (TextUtils.isEmpty(channel)) {
            channel = "no_sign";
        }

        return channel;
    }

}
