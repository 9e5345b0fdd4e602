package com.minoto.news.view.calendarview;

import java.util.Calendar;

/**
 * One calendar month; the month runs from 1 to 12. A new CalendarMonth is the current month.
 */
public class CalendarMonth {
    private int year;
    private int month;

    public CalendarMonth() {
        Calendar today = Calendar.getInstance();
        setMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
    }

    public void setMonth(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }
}
