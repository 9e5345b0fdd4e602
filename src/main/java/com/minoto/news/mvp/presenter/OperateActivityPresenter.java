/*
 * Backs a screen that lists CalendarContentEntity items for a date and direction and deletes
 * single items by id. Each request reports to its own view callback, and both fall back to the
 * same toast on failure. The two calls are not linked, so after deleteOperationalSuccess the list
 * is refreshed only if the view asks for it again.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.entity.CalendarContentEntity;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.mvp.contract.OperateActivityContract;
import com.minoto.news.mvp.model.OperateActivityModel;

import java.util.List;

public class OperateActivityPresenter extends BasePresenter<OperateActivityContract.View, OperateActivityModel> implements OperateActivityContract.Presenter {
    @Override
    public void getOperationalList(String date, String direction) {
        mModel.getOperationalList(date, direction, new HttpCallBack<List<CalendarContentEntity>>() {
            @Override
            public void success(List<CalendarContentEntity> calendarContentEntities, String msg) {
                // The list is forwarded without a null check.
                mView.getOperationalListSuccess(calendarContentEntities);
            }

            @Override
            public void failure(String code, String msg) {
                mView.toast(msg);
            }
        });
    }

    @Override
    public void deleteOperational(String id) {
        mModel.deleteOperational(id, new HttpCallBack<String>() {

            @Override
            public void success(String data, String msg) {
                mView.deleteOperationalSuccess();
            }

            @Override
            public void failure(String code, String msg) {
                mView.toast(msg);
            }
        });
    }
}
