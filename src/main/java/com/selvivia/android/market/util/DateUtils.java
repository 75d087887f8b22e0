/*
 * Builds display strings for dates: the current time, DAY_PATTERN days shifted by a number of days
 * or named by weekday, and order times given in Unix seconds. All parsing and formatting goes
 * through MarketUtils, and toCalendar falls back to the current time.
 */
package com.selvivia.android.market.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期文字。日期为 "yyyy-MM-dd"，订单时间为 Unix 秒。
 */
public class DateUtils {

    public static final String DAY_PATTERN = "yyyy-MM-dd";

    /**
     * Index 0 is Sunday, matching Calendar.DAY_OF_WEEK, where SUNDAY is 1.
     */
    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 现在的时间，如 "05-20 14:30"（列表的“最近更新”）
     */
    public static String getCurrentTimeString() {
        return MarketUtils.formatDate(new Date(), "MM-dd HH:mm");
    }

    public static String getToday() {
        return MarketUtils.formatDate(new Date(), DAY_PATTERN);
    }

    /**
     * day 之后 offset 天的日期，如 ("2015-01-31", "1") 为 "2015-02-01"；day 无法解析时从今天算起
     */
    public static String getDayOffset(String day, String offset) {
        Calendar calendar = toCalendar(day);
        // A negative offset moves back. A non-numeric offset makes parseInt throw
        // NumberFormatException.
        calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(offset.trim()));
        return MarketUtils.formatDate(calendar.getTime(), DAY_PATTERN);
    }

    /**
     * 日期是星期几，如 "周一"
     */
    public static String getWeekdayName(String day) {
        // DAY_OF_WEEK runs from 1 to 7, so subtracting 1 gives the array index; for example, a
        // Monday (2) gives index 1.
        return WEEKDAYS[toCalendar(day).get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 订单详情的下单时间 "yyyy-MM-dd HH:mm:ss"
     */
    public static String formatOrderTime(double seconds) {
        // Multiplying seconds by 1000 gives milliseconds, and the cast drops any fraction below
        // one millisecond.
        return MarketUtils.formatDate(new Date((long) (seconds * 1000)), MarketUtils.DATE_TIME_PATTERN);
    }

    /**
     * 订单列表的下单时间 "yyyy-MM-dd HH:mm"
     */
    public static String format(double seconds) {
        return MarketUtils.formatDate(new Date((long) (seconds * 1000)), "yyyy-MM-dd HH:mm");
    }

    private static Calendar toCalendar(String day) {
        Calendar calendar = Calendar.getInstance();
        Date date = MarketUtils.parseDate(day, DAY_PATTERN);
        // When parseDate returns null, the calendar keeps the current time.
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }
}
