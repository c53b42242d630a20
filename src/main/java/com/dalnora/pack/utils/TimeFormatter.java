package com.dalnora.pack.utils;

import java.util.Locale;

public class TimeFormatter {

    /**
     * Remaining time without an empty hour field: 59 gives "00:59", 3725 gives "01:02:05".
     */
    public static String formatCompact(long seconds) {
        long s = Math.max(seconds, 0);
        if (s < 3600) {
            return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
        }
        return formatElapsed(s);
    }

    /**
     * Always hours, minutes and seconds: 90 gives "00:01:30".
     */
    public static String formatElapsed(long seconds) {
        long s = Math.max(seconds, 0);
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }
}
