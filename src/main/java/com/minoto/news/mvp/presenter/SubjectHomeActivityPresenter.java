package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.entity.SubjectHotEntity;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.mvp.contract.SubjectHomeActivityContract;
import com.minoto.news.mvp.model.SubjectHomeActivityModel;

import java.util.List;

public class SubjectHomeActivityPresenter extends BasePresenter<SubjectHomeActivityContract.View, SubjectHomeActivityModel> implements SubjectHomeActivityContract.Presenter {

    @Override
    public void getSubjectHot(String isHot, String search) {
        // Subjects are requested by the hot flag and search text. The list reaches the view
        // unchecked, and a failure only shows the server message.
        mModel.getSubjectHot(isHot, search, new HttpCallBack<List<SubjectHotEntity>>() {
            @Override
            public void success(List<SubjectHotEntity> data, String msg) {
                mView.getSubjectSuccess(data);
            }

            @Override
            public void failure(String errorNo, String strMsg) {
                mView.toast(strMsg);
            }
        });
    }

}
