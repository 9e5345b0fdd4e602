/*
 * Requests the subject list by a hot flag and search text and passes it to the view unchecked.
 * Failures show the server message as a toast.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.entity.SubjectHotEntity;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.mvp.contract.ExpectedSubjectActivityContract;
import com.minoto.news.mvp.model.ExpectedSubjectActivityModel;

import java.util.List;

public class ExpectedSubjectActivityPresenter extends BasePresenter<ExpectedSubjectActivityContract.View, ExpectedSubjectActivityModel>
        implements ExpectedSubjectActivityContract.Presenter {

    @Override
    public void getSubjectHot(String isHot, String search) {
        // Both arguments are strings passed through unchanged, hot flag first, so their order must
        // match the model.
        mModel.getSubjectHot(isHot, search, new HttpCallBack<List<SubjectHotEntity>>() {
            @Override
            public void success(List<SubjectHotEntity> response, String data) {
                // Null or empty lists reach the view as given.
                mView.getSubjectSuccess(response);
            }

            @Override
            public void failure(String error, String msg) {
                mView.toast(msg);
            }
        });
    }
}
