package com.dalnora.pack.utils;

public class PlaybackFlags {

    /**
     * Off by default; HomeActivity forwards activity results to YSDK only while it is set.
     */
    public static boolean enabled = false;
}
