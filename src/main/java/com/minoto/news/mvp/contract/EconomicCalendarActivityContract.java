/*
 * Offers two calendar queries, one by a start and end time and one by a year, all passed as
 * strings. Both Model calls report through an HttpCallBack typed to a list of
 * CalendarContentEntity. The View has one success method for either query.
 */
package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;
import com.minoto.news.entity.CalendarContentEntity;
import com.minoto.news.http.HttpCallBack;

import java.util.List;

public interface EconomicCalendarActivityContract {
    interface View extends IBaseView {
        void onGetEconomicCalenderSuccess(List<CalendarContentEntity> calenderContentEntityList);

    }

    interface Presenter extends IBasePresenter<View> {
        void getEconomicCalendar(String startTime, String endTime);

        void getEconomicCalendarByYear(String year);
    }

    interface Model {
        void getEconomicCalendar(String startTime, String endTime, HttpCallBack<List<CalendarContentEntity>> callBack);

        void getEconomicCalendarByYear(String year, HttpCallBack<List<CalendarContentEntity>> callBack);
    }
}
