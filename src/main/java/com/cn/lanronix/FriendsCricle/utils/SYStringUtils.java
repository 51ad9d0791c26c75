package com.cn.lanronix.FriendsCricle.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of the circle (seconds since 1970, as the server and the gallery give them) as the screens
 * show them.
 */
public class SYStringUtils {

    private static long seconds(String time) {
        try {
            return Long.parseLong(time.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * How long ago: "刚刚" within a minute, "N分钟前" within an hour, "N小时前" within a day,
     * "昨天 HH:mm" for yesterday, else "MM-dd HH:mm" this year or "yyyy-MM-dd" before. A value that
     * is no number is given back as it is.
     */
    public static String convertDate(String time) {
        long s = time == null ? -1 : seconds(time);
        if (s < 0) {
            return time == null ? "" : time;
        }
        long ago = System.currentTimeMillis() / 1000 - s;
        if (ago < 60) {
            return "刚刚";
        } else if (ago < 3600) {
            return ago / 60 + "分钟前";
        } else if (ago < 24 * 3600) {
            return ago / 3600 + "小时前";
        }
        int days = daysBetween(time);
        if (days == 1) {
            return "昨天 " + toHM(time);
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(s * 1000);
        if (then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(s * 1000));
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(s * 1000));
    }

    /** Calendar days from the time to today: 0 today, 1 yesterday, 2 the day before. */
    public static int daysBetween(String time) {
        long s = seconds(time);
        if (s < 0) {
            return -1;
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(s * 1000);
        startOfDay(then);
        Calendar today = Calendar.getInstance();
        startOfDay(today);
        return (int) Math.round((today.getTimeInMillis() - then.getTimeInMillis()) / (24.0 * 3600 * 1000));
    }

    private static void startOfDay(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    /** "HH:mm" of the time in seconds. */
    public static String toHM(String time) {
        long s = seconds(time);
        return s < 0 ? "" : new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(s * 1000));
    }

    /** "yyyy-MM-dd HH:mm" of the time in milliseconds. */
    public static String toYMHS(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(ms));
    }
}
