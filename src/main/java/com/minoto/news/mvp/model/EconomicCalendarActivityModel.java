/*
 * Implements the calendar Model with two queries, one over a start and end time and one over a
 * year. Each hands its arguments and its typed callback straight to RequestUtils, and the class
 * keeps no state.
 */
package com.minoto.news.mvp.model;

import com.minoto.news.entity.CalendarContentEntity;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.EconomicCalendarActivityContract;

import java.util.List;

public class EconomicCalendarActivityModel implements EconomicCalendarActivityContract.Model {
    @Override
    public void getEconomicCalendar(String startTime, String endTime, HttpCallBack<List<CalendarContentEntity>> httpCallBack) {
        RequestUtils.getEconomicCalendar(startTime, endTime, httpCallBack);
    }

    @Override
    public void getEconomicCalendarByYear(String year, HttpCallBack<List<CalendarContentEntity>> httpCallBack) {
        // The year is a String and is passed on without being parsed or checked, so its format is
        // up to the caller.
        RequestUtils.getEconomicCalendarByYear(year, httpCallBack);
    }
}
