/*
 * Fetches CalendarContentEntity items for a date and direction and hands them to
 * onGetPlateInfoSuccess, or shows msg as a toast on failure. It uses the same entity type as the
 * list in OperateActivityPresenter.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.entity.CalendarContentEntity;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.mvp.contract.PlateInfoActivityContract;
import com.minoto.news.mvp.model.PlateInfoActivityModel;

import java.util.List;

public class PlateInfoActivityPresenter extends BasePresenter<PlateInfoActivityContract.View, PlateInfoActivityModel> implements PlateInfoActivityContract.Presenter {
    @Override
    public void getPlateInfoList(String date, String direction) {
        mModel.getPlateInfoList(date, direction, new HttpCallBack<List<CalendarContentEntity>>() {
            @Override
            public void success(List<CalendarContentEntity> calendarContentEntities, String msg) {
                // There is no null check, so the view receives whatever the model passes, null
                // included.
                mView.onGetPlateInfoSuccess(calendarContentEntities);
            }

            @Override
            public void failure(String code, String msg) {
                mView.toast(msg);
            }
        });
    }
}
