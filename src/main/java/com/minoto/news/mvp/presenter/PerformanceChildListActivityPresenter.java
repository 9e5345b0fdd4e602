/*
 * Runs two separate requests for the same view: one PerformanceDrivenDetailEntity by id and one
 * PerformanceDrivenChildListEntity list by type. Nothing here orders or links the two calls, so
 * the view fills its detail and its list from separate callbacks. Both requests drop null results
 * and show msg as a toast on failure.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.entity.PerformanceDrivenChildListEntity;
import com.minoto.news.entity.PerformanceDrivenDetailEntity;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.mvp.contract.PerformanceChildListActivityContract;
import com.minoto.news.mvp.model.PerformanceChildListActivityModel;

import java.util.List;

public class PerformanceChildListActivityPresenter extends BasePresenter<PerformanceChildListActivityContract.View, PerformanceChildListActivityModel> implements PerformanceChildListActivityContract.Presenter {
    @Override
    public void getPerformanceDrivenDetail(String id) {
        mModel.getPerformanceDrivenDetail(id, new HttpCallBack<PerformanceDrivenDetailEntity>() {
            @Override
            public void success(PerformanceDrivenDetailEntity performanceDrivenDetailEntity, String msg) {
                // A null detail leads to no view call, so the view is left without either a result
                // or an error.
                if (performanceDrivenDetailEntity != null){
                    mView.getPerformanceDrivenDetailSuccess(performanceDrivenDetailEntity);
                }
            }

            @Override
            public void failure(String code, String msg) {
                mView.toast(msg);
            }
        });
    }

    @Override
    public void getPerformanceDrivenList2(String type) {
        mModel.getPerformanceDrivenList2(type, new HttpCallBack<List<PerformanceDrivenChildListEntity>>() {
            @Override
            public void success(List<PerformanceDrivenChildListEntity> performanceDrivenChildListEntities, String msg) {
                // The list follows the same null rule as the detail; an empty list is still passed
                // on.
                if (performanceDrivenChildListEntities != null){
                    mView.getPerformanceDrivenList2Success(performanceDrivenChildListEntities);
                }
            }

            @Override
            public void failure(String code, String msg) {
                mView.toast(msg);
            }
        });
    }
}
