/*
 * Requests the cycle-driven list and passes it to the view as received. A failure shows the server
 * message as a toast.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.entity.CycleAndValueDrivenEntity;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.mvp.contract.CycleDrivenActivityContract;
import com.minoto.news.mvp.model.CycleDrivenActivityModel;

import java.util.List;

public class CycleDrivenActivityPresenter extends BasePresenter<CycleDrivenActivityContract.View, CycleDrivenActivityModel>
        implements CycleDrivenActivityContract.Presenter {
    @Override
    public void getCycleDriven() {
        mModel.getCycleDriven(new HttpCallBack<List<CycleAndValueDrivenEntity>>() {
            @Override
            public void success(List<CycleAndValueDrivenEntity> response, String data) {
                // The list goes through without a null or empty check, so the view may receive
                // either.
                mView.getCycleDrivenListSuccess(response);
            }

            @Override
            public void failure(String error, String msg) {
                // The error code is dropped; only msg reaches the user.
                mView.toast(msg);
            }
        });
    }
}
