/*
 * Queries PerformanceDrivenEntity items filtered by start, end, market and stock name, all passed
 * to the model as strings without any checks, and delivers non-null results to the view.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.entity.PerformanceDrivenEntity;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.mvp.contract.PerformanceDrivenActivityContract;
import com.minoto.news.mvp.model.PerformanceDrivenActivityModel;

import java.util.List;

public class PerformanceDrivenActivityPresenter extends BasePresenter<PerformanceDrivenActivityContract.View, PerformanceDrivenActivityModel> implements PerformanceDrivenActivityContract.Presenter {
    @Override
    public void getPerformanceDriven(String start, String end, String market, String stockName) {
        mModel.getPerformanceDriven(start, end, market, stockName, new HttpCallBack<List<PerformanceDrivenEntity>>() {
            @Override
            public void success(List<PerformanceDrivenEntity> performanceDrivenEntities, String msg) {
                // When the model reports success with a null list, the view gets neither a result
                // nor a toast.
                if (performanceDrivenEntities != null){
                    mView.getPerformanceDrivenSuccess(performanceDrivenEntities);
                }
            }

            @Override
            public void failure(String code, String msg) {
                // Only the message is shown; the error code is unused.
                mView.toast(msg);
            }
        });
    }
}
