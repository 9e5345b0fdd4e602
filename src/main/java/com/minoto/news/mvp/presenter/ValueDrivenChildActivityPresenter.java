/*
 * Requests one child entry by id and type from the model. It routes the entry to the view, or
 * toasts the server message on failure.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.entity.ValueDrivenChildEntity;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.mvp.contract.ValueDrivenChildActivityContract;
import com.minoto.news.mvp.model.ValueDrivenChildActivityModel;

public class ValueDrivenChildActivityPresenter extends BasePresenter<ValueDrivenChildActivityContract.View, ValueDrivenChildActivityModel> implements ValueDrivenChildActivityContract.Presenter {

    @Override
    public void getValueDrivenChild(String id, String type) {
        // Fetches the single child entry for the given id and type.
        mModel.getValueDrivenChild(id, type, new HttpCallBack<ValueDrivenChildEntity>() {
            @Override
            public void success(ValueDrivenChildEntity data, String msg) {
                // The entry reaches the view's getCycleDrivenChildSuccess without a null check.
                // The message argument is unused, and so is the error number in the failure
                // branch.
                mView.getCycleDrivenChildSuccess(data);
            }

            @Override
            public void failure(String errorNo, String strMsg) {
                mView.toast(strMsg);
            }
        });
    }

}
