/*
 * Formats a millisecond duration as mm:ss, or hh:mm:ss from one hour up, reusing one shared
 * StringBuilder and Formatter.
 */
package com.lanlaria.uwaa.ui.player.vod.scenekit.utils;

import java.util.Formatter;
import java.util.Locale;

public class TimeUtils {
    public static StringBuilder builder;
    public static Formatter formatter;

    /**
     * 格式化时间
     *
     * @param timeMs 毫秒为单位的时间
     * @return string
     */
    public static String stringForTime(long timeMs) {
        if (timeMs < 0) {
            return "";
        }

        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        // Hours are not wrapped. 3,725,000 ms is 1 h 2 min 5 s, printed as 01:02:05, and 65,000 ms
        // prints 01:05.
        long hours = totalSeconds / 3600;
        if (builder == null) {
        	            builder = new StringBuilder();
        	            formatter = new Formatter(builder, Locale.getDefault());
        }
        // The builder is cleared first because the formatter appends to it, so the previous result
        // would otherwise be prepended.
        builder.setLength(0);

        if (hours > 0) {
            return formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }
}
