/*
 * Fetches one subject's detail by id through the model. On success the view gets the
 * LJHMindMapModel result; on failure it gets a toast of the server message.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.mvp.contract.SubjectModelActivityContract;
import com.minoto.news.mvp.model.SubjectModelActivityModel;
import com.minoto.news.view.LJHMindMapModel;

public class SubjectModelActivityPresenter extends BasePresenter<SubjectModelActivityContract.View, SubjectModelActivityModel> implements SubjectModelActivityContract.Presenter {

    @Override
    public void getSubjectDetail(String subjectId) {
        mModel.getSubjectDetail(subjectId, new HttpCallBack<LJHMindMapModel>() {
            @Override
            public void success(LJHMindMapModel data, String msg) {
                // There is no null check here, so the view receives whatever the callback
                // delivers, and the message is unused.
                mView.getSubjectDetailSuccess(data);
            }

            @Override
            public void failure(String errorNo, String strMsg) {
                mView.toast(strMsg);
            }
        });
    }
}
