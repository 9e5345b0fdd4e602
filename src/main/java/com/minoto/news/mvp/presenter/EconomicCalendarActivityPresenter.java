/*
 * Loads economic calendar entries either for a date range or for a whole year. Both paths report
 * to the same view callback, so the view gets a list without knowing which query produced it.
 * Failures on either path show the server message as a toast.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.entity.CalendarContentEntity;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.mvp.contract.EconomicCalendarActivityContract;
import com.minoto.news.mvp.model.EconomicCalendarActivityModel;

import java.util.List;

public class EconomicCalendarActivityPresenter extends BasePresenter<EconomicCalendarActivityContract.View, EconomicCalendarActivityModel>
        implements EconomicCalendarActivityContract.Presenter {
    @Override
    public void getEconomicCalendar(String strdate, String enddate) {
        // The start and end dates are passed as strings, in that order and unchanged.
        mModel.getEconomicCalendar(strdate, enddate, new HttpCallBack<List<CalendarContentEntity>>() {
            @Override
            public void success(List<CalendarContentEntity> response, String data) {
                mView.onGetEconomicCalenderSuccess(response);
            }

            @Override
            public void failure(String error, String msg) {
                mView.toast(msg);
            }
        });
    }

    @Override
    public void getEconomicCalendarByYear(String year) {
        mModel.getEconomicCalendarByYear(year, new HttpCallBack<List<CalendarContentEntity>>() {
            @Override
            public void success(List<CalendarContentEntity> response, String data) {
                // Same view method as the range query, and likewise no null check on the list.
                mView.onGetEconomicCalenderSuccess(response);
            }

            @Override
            public void failure(String error, String msg) {
                mView.toast(msg);
            }
        });
    }
}
