/*
 * Holds a mutable year, month and day without checking them. equals and hashCode compare all three
 * fields, so two instances for the same date match as keys in sets and maps.
 */
package com.minoto.news.view.calendarview;

import java.util.Calendar;

/**
 * One calendar date; the month runs from 1 to 12. A new CalendarDay is today.
 */
public class CalendarDay {
    private int year;
    private int month;
    private int day;

    public CalendarDay() {
        Calendar today = Calendar.getInstance();
        setDay(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    public void setDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CalendarDay)) {
            return false;
        }
        CalendarDay other = (CalendarDay) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        // Equal dates give equal hashes. Example: year 1, month 1, day 1 gives (12 + 1) × 31 + 1 =
        // 404.
        return (year * 12 + month) * 31 + day;
    }
}
