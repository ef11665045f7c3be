/*
 * Formats, converts and parses date strings with SimpleDateFormat in the default locale, and turns
 * a millisecond timestamp into a relative label or a shifted day. Every method builds a new
 * formatter, so no formatter instance is shared between threads.
 */
package com.norvaza.speech.craft.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化工具
 */
public class DateUtils {
    public static final String FORMAT_YMD = "yyyy-MM-dd";
    public static final String FORMAT_YMDHMS = "yyyy-MM-dd HH:mm:ss";

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    /**
     * DAY is 86,400,000 ms; all relative-time thresholds in getDateDiff are built from these
     * three.
     */
    private static final long DAY = 24 * HOUR;

    /**
     * 按 pattern 格式化的今天日期
     */
    public static String getCurDateStr(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * 把 src 从 fromPattern 转成 toPattern，解析不了时原样返回
     */
    public static String formatDate(String src, String fromPattern, String toPattern) {
        if (src == null) {
            return "";
        }
        try {
            // parse reads from the start of src and ignores trailing text, so a string with a time
            // part still parses with FORMAT_YMD.
            Date date = new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(src);
            return new SimpleDateFormat(toPattern, Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return src;
        }
    }

    /**
     * 按 pattern 解析日期，返回毫秒时间；解析不了时返回当前时间
     */
    public static long getCurrentTime(String date, String pattern) {
        if (date != null) {
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return System.currentTimeMillis();
    }

    /**
     * 距现在多久：刚刚、N分钟前、N小时前、N天前，超过30天显示日期
     */
    public static String getDateDiff(long time) {
        // A time in the future gives a negative diff and so falls into the first branch. Example:
        // 90 minutes ago is 5,400,000 ms, past HOUR but under DAY, and 5,400,000 / 3,600,000
        // truncates to "1小时前".
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat(FORMAT_YMD, Locale.getDefault()).format(new Date(time));
    }

    /**
     * time 之后 days 天的日期（yyyy-MM-dd）
     */
    public static String getDiffDate(long time, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Calendar rolls over month and year ends, and a negative days moves backwards.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(FORMAT_YMD, Locale.getDefault()).format(calendar.getTime());
    }
}
