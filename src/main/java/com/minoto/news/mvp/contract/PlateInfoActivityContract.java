/*
 * Declares the contract for fetching a list by date and direction. The View receives the result as
 * a List of CalendarContentEntity.
 */
package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;
import com.minoto.news.entity.CalendarContentEntity;
import com.minoto.news.http.HttpCallBack;

import java.util.List;

public interface PlateInfoActivityContract {
    interface View extends IBaseView {
        void onGetPlateInfoSuccess(List<CalendarContentEntity> entities);
    }

    interface Model {
        /**
         * The callback is typed to List<CalendarContentEntity>, the same type that
         * onGetPlateInfoSuccess takes, so the result needs no cast.
         */
        void getPlateInfoList(String date, String direction, HttpCallBack<List<CalendarContentEntity>> httpCallBack);
    }

    interface Presenter extends IBasePresenter<View> {
        void getPlateInfoList(String date, String direction);
    }
}
