// Stand-in for the in-house appbox utilities: same channel as ChannelUtils.
package com.appbox.baseutils;

import android.content.Context;

public class ChannelUtil {

    public static String getChannel(Context context) {
        return ChannelUtils.getChannel(context);
    }
}
