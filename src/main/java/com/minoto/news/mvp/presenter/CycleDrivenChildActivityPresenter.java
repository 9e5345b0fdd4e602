/*
 * Requests the child detail for a parent id and type and hands the single entity to the view. On
 * failure, the server message is shown as a toast.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.entity.DrivenChildEntity;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.mvp.contract.CycleDrivenChildActivityContract;
import com.minoto.news.mvp.model.CycleDrivenChildActivityModel;

public class CycleDrivenChildActivityPresenter extends BasePresenter<CycleDrivenChildActivityContract.View, CycleDrivenChildActivityModel>
        implements CycleDrivenChildActivityContract.Presenter {
    @Override
    public void getCycleDrivenChild(String id, String type) {
        // id and type go to the model in the order the view passed them, id first.
        mModel.getCycleDrivenChild(id, type, new HttpCallBack<DrivenChildEntity>() {
            @Override
            public void success(DrivenChildEntity response, String data) {
                // The response is passed on without a null check; id and type are not echoed
                // back.
                mView.getCycleDrivenChildSuccess(response);
            }

            @Override
            public void failure(String error, String msg) {
                // Only msg is shown; the error code is not used.
                mView.toast(msg);
            }
        });
    }
}
