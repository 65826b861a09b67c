/*
 * Formats durations and timestamps as text: a clock string from a millisecond count, and a
 * relative chat-style label from epoch seconds measured against the current time.
 */
package com.dalsanor.tongmanwu.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /** A game clock: mm:ss, or HH:mm:ss from an hour on. */
    public static String getFormatHMS(long millis) {
        // Counts whole seconds and drops leftover milliseconds: 3,725,000 ms is 3725 s, so h=1,
        // m=2, s=5 and the result is 01:02:05.
        long seconds = millis / 1000;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** A post's time, as a chat shows it, from epoch seconds. */
    public static String getChatTimeStr(long seconds) {
        long diff = System.currentTimeMillis() / 1000 - seconds;
        Date date = new Date(seconds * 1000);
        // A timestamp in the future gives a negative difference, which also lands here.
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        // The day-of-year difference is only meaningful within one year, and both checks below
        // require the same year. A post from the last day of one year, seen on the first day of
        // the next, therefore falls through to the full date.
        int days = today.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (today.get(Calendar.YEAR) == then.get(Calendar.YEAR) && days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        } else if (today.get(Calendar.YEAR) == then.get(Calendar.YEAR) && days == 1) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }
}
