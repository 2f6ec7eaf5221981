/*
 * Answers whether two dates fall on the same calendar day or the same calendar week, and truncates
 * a date to the start of its day. Each call works on fresh Calendar instances, so nothing is
 * shared between calls.
 */
package com.zalsaren.smartone.chartlib;

import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers for the chart. Days and weeks follow the default Calendar (time zone and locale).
 */
public class Utils {

    // Returns a new Date at 00:00:00.000 of the given date's day. The argument is not changed.
    public static Date roundDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // HOUR_OF_DAY rather than HOUR, so an afternoon time goes to midnight and not to noon.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    public static boolean isTheSameDay(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date1);
        cal2.setTime(date2);
        // Year and day of year together, so the last day of one year and the first day of the next
        // are different days.
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    // The week-year is compared rather than the year, so days either side of New Year that share
    // a week count as the same week.
    public static boolean isTheSameWeek(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date1);
        cal2.setTime(date2);
        // WEEK_OF_YEAR depends on the locale's first day of the week, so a Sunday and the
        // following Monday share a week in some locales and not in others.
        return cal1.getWeekYear() == cal2.getWeekYear()
                && cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR);
    }
}
