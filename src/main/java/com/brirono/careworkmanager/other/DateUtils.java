/*
 * Formats dates and turns the difference between two timestamps into readable text. All parsing
 * and formatting uses the fixed pattern below with Locale.CHINA.
 */
package com.brirono.careworkmanager.other;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 *    desc   : 日期工具类
 */
public final class DateUtils {

    /** 接口中日期时间的格式 */
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String dateFormat(Date date, String pattern) {
        // A new SimpleDateFormat is built on every call because that class is not thread-safe;
        // sharing one instance across threads could corrupt its results.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String dateTimeToDateString(Date date) {
        return dateFormat(date, DATE_TIME_PATTERN);
    }

    /**
     * 两个 yyyy-MM-dd HH:mm:ss 时间之间的时长，例如 "1小时5分3秒"
     */
    public static String timeDiff(String now, String start) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA);
        // Text that does not match the pattern makes parse throw ParseException, which is passed
        // on to the caller.
        long seconds = (format.parse(now).getTime() - format.parse(start).getTime()) / 1000;
        // Example: a difference of 90061 s gives day 1, hour 1, min 1 and s 1, so the result is
        // "1天1小时1分1秒". A difference of 3903 s gives "1小时5分3秒".
        long day = seconds / (24 * 60 * 60);
        long hour = seconds / (60 * 60) % 24;
        long min = seconds / 60 % 60;
        long s = seconds % 60;
        StringBuilder builder = new StringBuilder();
        if (day > 0) {
            builder.append(day).append("天");
        }
        // Once a day count is shown, the hours are shown even when they are 0, e.g. 86400 s gives
        // "1天0小时0分0秒". When now is earlier than start, the negative parts skip day and hour: -65 s
        // gives "-1分-5秒".
        if (day > 0 || hour > 0) {
            builder.append(hour).append("小时");
        }
        return builder.append(min).append("分").append(s).append("秒").toString();
    }
}
