package com.zendanix.fingame_android.widget.jcvideo;

import java.util.Locale;

public class TimeFormatter {
    /**
     * A play position in milliseconds as m:ss, or h:mm:ss from one hour: 65432 gives "01:05".
     */
    public static String format(int millis) {
        int seconds = Math.max(0, millis) / 1000;
        int hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
