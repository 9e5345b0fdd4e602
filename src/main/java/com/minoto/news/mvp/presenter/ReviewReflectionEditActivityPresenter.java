/*
 * Submits a new or edited reflection through the model and reports back to the view. Both paths
 * discard the returned data and message on success. Both show only the server message as a toast
 * on failure.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.mvp.contract.ReviewReflectionEditActivityContract;
import com.minoto.news.mvp.model.ReviewReflectionEditActivityModel;

public class ReviewReflectionEditActivityPresenter extends BasePresenter<ReviewReflectionEditActivityContract.View, ReviewReflectionEditActivityModel> implements ReviewReflectionEditActivityContract.Presenter {

    @Override
    public void addReviewReflection(String title, String content, String date, String owner) {
        // Both carry the owner's user id; an edit, below, also sends the reflection's own id
        // first.
        mModel.addReviewReflection(title, content, date, owner, new HttpCallBack<String>() {
            @Override
            public void success(String data, String msg) {
                mView.addSuccess();
            }

            @Override
            public void failure(String errorNo, String strMsg) {
                mView.toast(strMsg);
            }
        });
    }

    @Override
    public void editReviewReflection(String id, String title, String content, String date, String owner) {
        mModel.editReviewReflection(id, title, content, date, owner, new HttpCallBack<String>() {
            @Override
            public void success(String data, String msg) {
                // This is the same view callback an add uses. A view that must tell an edit from
                // an add has to track which one it started, because the callback alone does not
                // say.
                mView.addSuccess();
            }

            @Override
            public void failure(String errorNo, String strMsg) {
                mView.toast(strMsg);
            }
        });
    }
}
