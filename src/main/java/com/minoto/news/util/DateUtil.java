package com.minoto.news.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Server and list dates are "yyyy-MM-dd" (date-times "yyyy-MM-dd HH:mm:ss"); the
 * month switcher's label is "yyyy年MM月" and its year label "yyyy年".
 */
public class DateUtil {
    private static final String DAY = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String YEAR_MONTH = "yyyy年MM月";

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US);
    }

    private static SimpleDateFormat label(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /**
     * The month of a "yyyy年MM月" label, or the current month when the label does not parse.
     */
    private static Calendar parseYearMonth(String yearMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        if (!TextUtil.isEmpty(yearMonth)) {
            try {
                calendar.setTime(label(YEAR_MONTH).parse(yearMonth));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return calendar;
    }

    /**
     * The leading "yyyy-MM-dd" of a date or date-time; null when it does not parse.
     */
    private static Date parseDay(String date) {
        if (TextUtil.isEmpty(date)) {
            return null;
        }
        SimpleDateFormat sdf = format(DAY);
        sdf.setLenient(false);
        try {
            return sdf.parse(date.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * {first day, last day} ("yyyy-MM-dd") of the month in a "yyyy年MM月" label.
     */
    public static String[] getFirstAndLastDay(String yearMonth) {
        Calendar calendar = parseYearMonth(yearMonth);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String first = format(DAY).format(calendar.getTime());
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return new String[]{first, format(DAY).format(calendar.getTime())};
    }

    /**
     * {"yyyy-01-01", "yyyy-12-31"} of the given year.
     */
    public static String[] getYearFirstAndLastDay(String year) {
        return new String[]{year + "-01-01", year + "-12-31"};
    }

    public static String getTodayDateWithYYYYMMDD() {
        return format(DAY).format(new Date());
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentDateTime() {
        return format(DATE_TIME).format(new Date());
    }

    /**
     * The current month as "yyyy年MM月".
     */
    public static String getCurrentYearMonth() {
        return label(YEAR_MONTH).format(new Date());
    }

    /**
     * The current year as "yyyy年".
     */
    public static String getCurrentYear() {
        return label("yyyy年").format(new Date());
    }

    /**
     * A month title as "yyyy年MM月".
     */
    public static String formatCalendarWithSDF(Calendar monthTitle) {
        return label(YEAR_MONTH).format(monthTitle.getTime());
    }

    public static String getPreviousMonth(String yearMonth) {
        Calendar calendar = parseYearMonth(yearMonth);
        calendar.add(Calendar.MONTH, -1);
        return label(YEAR_MONTH).format(calendar.getTime());
    }

    public static String getNextMonth(String yearMonth) {
        Calendar calendar = parseYearMonth(yearMonth);
        calendar.add(Calendar.MONTH, 1);
        return label(YEAR_MONTH).format(calendar.getTime());
    }

    /**
     * {year - 1, year, year + 1} for a year label such as "2024年".
     */
    public static int[] getAdjacentYears(String year) {
        int y = Integer.parseInt(year.replaceAll("\\D", ""));
        return new int[]{y - 1, y, y + 1};
    }

    /**
     * The day before a "yyyy-MM-dd" date or date-time, as "yyyy-MM-dd".
     */
    public static String getPreviousDay(String date) {
        Calendar calendar = Calendar.getInstance();
        Date day = parseDay(date);
        if (day != null) {
            calendar.setTime(day);
        }
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return format(DAY).format(calendar.getTime());
    }

    /**
     * "yyyy-MM-dd" to the ISO-8601 local date-time of its start, "yyyy-MM-ddT00:00:00".
     */
    public static String formatToIso8601(String yyyyMMdd) {
        Date day = parseDay(yyyyMMdd);
        return format("yyyy-MM-dd'T'HH:mm:ss").format(day != null ? day : new Date());
    }

    /**
     * Whether target lies between start and end, both included; false if any does not parse.
     */
    public static boolean isDateInRange(String start, String end, String target) {
        Date s = parseDay(start);
        Date e = parseDay(end);
        Date t = parseDay(target);
        return s != null && e != null && t != null && !t.before(s) && !t.after(e);
    }

    /**
     * "yyyy-MM-dd…" to "MM-dd"; other text is returned as it is.
     */
    public static String formatDateMonthDay(String date) {
        Date day = parseDay(date);
        return day != null ? format("MM-dd").format(day) : date;
    }

    /**
     * The weekday name of a "yyyy-MM-dd" date in the default locale; "" if it does not parse.
     */
    public static String getDayOfWeek(String date) {
        Date day = parseDay(date);
        return day != null ? label("EEEE").format(day) : "";
    }

    /**
     * Whether the date part of a date-time is today or earlier. A missing or unparsable value
     * counts as past.
     */
    public static boolean isBeforeOrToday(String dateTime) {
        Date day = parseDay(dateTime);
        return day == null || format(DAY).format(day).compareTo(getTodayDateWithYYYYMMDD()) <= 0;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" (or with a 'T') to {date, time}; null for null.
     */
    public static String[] splitDateTime(String dateTime) {
        return dateTime == null ? null : dateTime.trim().split("[ T]", 2);
    }

    /**
     * Days in a month; month is 1-12.
     */
    public static int getDaysByYearMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * A card expiry to "MM/YY". Accepts "yyMM" (as the activation request sends it) and dates
     * starting "yyyyMM" with or without separators; anything else is returned as it is.
     */
    public static String convertToMMYY(String endDate) {
        String digits = endDate == null ? "" : endDate.replaceAll("\\D", "");
        if (digits.length() == 4) {
            return digits.substring(2) + "/" + digits.substring(0, 2);
        } else if (digits.length() >= 6) {
            return digits.substring(4, 6) + "/" + digits.substring(2, 4);
        }
        return endDate;
    }
}
