/*
 * Formats second counts and points in time as text: Chinese unit text, a clock form, a compact
 * minute form, a pattern-formatted timestamp and a relative "ago" phrase. The three duration
 * formatters split input the same way into hours, minutes and leftover seconds. Each returns a
 * fixed zero string for input of zero or less, and a fixed cap string above 99 hours.
 */
package com.zendanix.fingame_android.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatter {
    // 将时间偏移量输出为中文描述
    public static String formatDuration(long seconds) {

        String ret = "0秒";
        if (seconds <= 0)
            return ret;

        long minutes = seconds / 60;
        if (minutes == 0) {
            ret = seconds + "秒";
        } else if (minutes < 60) {
            // seconds is below (minutes+1)*60, so this modulo is the leftover seconds. Example: 125
            // gives 2 minutes and 125 % 120 = 5, so "02分05秒".
            long second = seconds % (minutes * 60);
            ret = padTwoDigits(minutes) + "分" + padTwoDigits(second) + "秒";
        } else {
            // Hours above 99 (360000 seconds or more) give the cap text instead of a three-digit
            // hour field.
            if ((minutes / 60) > 99) {
                ret = "99时59分59" + "";
            } else {
                long mod = minutes % 60; // 分钟的尾数
                long hour = minutes / 60; // 小时数
                // Seconds are what remains after whole hours and minutes. 3725 gives minutes 62,
                // hour 1, mod 2 and 3725 - 3600 - 120 = 5, so "01时02分05秒".
                ret = padTwoDigits(hour) + "时" + padTwoDigits(mod) + "分" + padTwoDigits(seconds - (3600 * hour) - (60 * mod))
                        + "秒";
            }
        }
        return ret;
    }

    // 将毫秒时间整数格式化为指定格式的字符串
    public static String formatTimestamp(long timeStampMS, String formatStr) {
        String ret = "";
        try {
            // The pattern is applied in the default locale and time zone, and timeStampMS counts
            // milliseconds since the epoch.
            SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
            ret = sdf.format(new Date(timeStampMS));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return ret;
    }

    // 将date输出为相对当前时间的中文描述
    public static String formatRelativeTime(Date originTime, String formatStr) {
        String result = "";
        if (originTime != null) {
            // The absolute gap is used, so a future time is described the same way as a past one.
            long mTmp = Math.abs(System.currentTimeMillis() - originTime.getTime());
            if (mTmp < 60000l) { // 小于1分钟(60s)
                long tmpSec = mTmp / 1000;
                String tStr = tmpSec == 0 ? "刚刚" : (tmpSec + "秒前");
                result = tStr;
            } else if (mTmp >= 60000l && mTmp < 3600000l) { // 大于1分钟小于1小时
                long tmpMin = mTmp / 60000;
                String tStr = tmpMin + "分钟前";
                result = tStr;
            } else if (mTmp >= 3600000l && mTmp < 86400000l) { // 大于1小时小于1天
                long tmpHor = mTmp / 3600000;
                String tStr = tmpHor + "小时前";
                result = tStr;
            } else if (mTmp >= 86400000l && mTmp < 1702967296l) { // 大于1天
                // Whole days are counted, so a gap of 90000000 ms gives "1天前".
                long tmpDay = mTmp / 86400000;
                String tStr = tmpDay + "天前";
                result = tStr;
            } else {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
                result = simpleDateFormat.format(originTime).toString();
            }
        }

        return result;
    }

    // 将时间偏移量输出为人性化的时钟描述
    public static String formatClock(long seconds) {

        String ret = "0";
        if (seconds <= 0)
            return ret;

        long minutes = seconds / 60;
        if (minutes == 0) {
            ret = seconds + "秒";
        } else if (minutes < 60) {
            long second = seconds % (minutes * 60);
            // Under an hour there is no hour field: 61 seconds gives minutes 1 and 61 % 60 = 1, so
            // "01:01". Under a minute the output falls back to seconds with the Chinese unit.
            ret = padTwoDigits(minutes) + ":" + padTwoDigits(second);
        } else {
            if ((minutes / 60) > 99) {
                ret = "99:59:59";
            } else {
                long mod = minutes % 60; // 分钟的尾数
                long hour = minutes / 60; // 小时数
                ret = padTwoDigits(hour) + ":" + padTwoDigits(mod) + ":" + padTwoDigits(seconds - (3600 * hour) - (60 * mod));
            }
        }

        return ret;
    }

    /**
     * 7 gives "07" and 42 gives "42". Negatives are printed as they are.
     */
    public static String padTwoDigits(long n) {
        return (n >= 0l && n < 10l) ?
                ("0" + Long.toString(n)) : ("" + n);
    }

    // 将时间偏移量定量输出为中文描述
    // 将常规的甚至超长的时间描述转化为紧凑的文字描述，比如1'2'等，位数一长就看着糟心。
    public static String formatShortDuration(long seconds) {

        String ret = "0''";
        if (seconds <= 0)
            return ret;

        long minutes = seconds / 60;
        if (minutes == 0) {
            ret = seconds + "''";
        } else if (minutes < 60) {
            long second = seconds % (minutes * 60);
            ret = minutes + "'" + second + "''";
        } else {
            if ((minutes / 60) > 99) {
                ret = "99h59'59''";
            } else {
                long mod = minutes % 60; // 分钟的尾数
                long hour = minutes / 60; // 小时数
                // Past an hour, hours are folded back into one minute total with no padding, so
                // 3725 seconds gives "62'5''".
                ret = (mod + (hour * 60)) + "'" + (seconds - (3600 * hour) - (60 * mod)) + "''";
            }
        }
        return ret;
    }
}
