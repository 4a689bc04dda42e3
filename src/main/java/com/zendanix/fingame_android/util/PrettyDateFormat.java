package com.zendanix.fingame_android.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Formats a time relative to today: within the last three days with the short pattern, whose "#"
 * becomes 今天, 昨天 or 前天; otherwise with the full pattern.
 */
public class PrettyDateFormat {

    private static final String[] DAY_NAMES = {"今天", "昨天", "前天"};

    public static String format(long timeMs, String shortPattern, String fullPattern) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(timeMs);
        Calendar today = Calendar.getInstance();
        int daysAgo = -1;
        for (int i = 0; i < DAY_NAMES.length; i++) {
            if (today.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                    && today.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
                daysAgo = i;
                break;
            }
            today.add(Calendar.DAY_OF_YEAR, -1);
        }
        Date date = new Date(timeMs);
        if (daysAgo < 0) {
            return new SimpleDateFormat(fullPattern).format(date);
        }
        return new SimpleDateFormat(shortPattern).format(date).replace("#", DAY_NAMES[daysAgo]);
    }
}
