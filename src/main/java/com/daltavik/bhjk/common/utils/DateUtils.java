package com.daltavik.bhjk.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the server sends them, "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtils {
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static final long MINUTE = 60 * 1000;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String getCurrentTime() {
        return new SimpleDateFormat(FORMAT, Locale.CHINA).format(new Date());
    }

    /**
     * How long before now the time was: 刚刚, N分钟前, N小时前, N天前 within a week, else its date.
     * A time that cannot be read comes back unchanged.
     */
    public static String getVagueTime(String time, String now) {
        if (time == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.CHINA);
        Date date;
        long diff;
        try {
            date = format.parse(time);
            diff = format.parse(now).getTime() - date.getTime();
        } catch (ParseException e) {
            return time;
        }
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
