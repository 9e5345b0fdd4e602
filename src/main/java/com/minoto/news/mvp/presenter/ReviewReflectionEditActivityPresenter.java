package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.mvp.contract.ReviewReflectionEditActivityContract;
import com.minoto.news.mvp.model.ReviewReflectionEditActivityModel;

/**
 * Adds new review reflections and edits existing ones; both paths end in the same view callbacks.
 */
public class ReviewReflectionEditActivityPresenter extends BasePresenter<ReviewReflectionEditActivityContract.View, ReviewReflectionEditActivityModel> implements ReviewReflectionEditActivityContract.Presenter {

    @Override
    public void addReviewReflection(String userId, String title, String describe, String edit_time) {
        // A new reflection is tied to a user id; an edit, below, is tied to a reflection id and is
        // the only path that sends a level.
        mModel.addReviewReflection(userId, title, describe, edit_time, new HttpCallBack<String>() {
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
    public void editReviewReflection(String reflectionId, String title, String describe, String edit_time, String level) {
        mModel.editReviewReflection(reflectionId, title, describe, edit_time, level, new HttpCallBack<String>() {
            @Override
            public void success(String data, String msg) {
                // An edit also reports through addSuccess, so the view cannot tell whether an add
                // or an edit finished.
                mView.addSuccess();
            }

            @Override
            public void failure(String errorNo, String strMsg) {
                mView.toast(strMsg);
            }
        });
    }
}
