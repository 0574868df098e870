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
     * How long before now the time was: just now, N minutes, hours or days ago within a week, else its date.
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
            return "just now";
        } else if (diff < HOUR) {
            return ago(diff / MINUTE, "minute");
        } else if (diff < DAY) {
            return ago(diff / HOUR, "hour");
        } else if (diff < 7 * DAY) {
            return ago(diff / DAY, "day");
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    private static String ago(long count, String unit) {
        return count + " " + unit + (count == 1 ? "" : "s") + " ago";
    }
}
