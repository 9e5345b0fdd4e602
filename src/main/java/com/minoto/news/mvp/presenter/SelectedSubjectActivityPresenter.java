/*
 * The caller drives paging. The page number and size go straight to the model as strings, and no
 * page counter is kept here.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.entity.SelectedSubjectEntity;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.mvp.contract.SelectedSubjectActivityContract;
import com.minoto.news.mvp.model.SelectedSubjectActivityModel;

import java.util.List;

/**
 * Fetches one page of the selected subjects.
 */
public class SelectedSubjectActivityPresenter extends BasePresenter<SelectedSubjectActivityContract.View, SelectedSubjectActivityModel> implements SelectedSubjectActivityContract.Presenter {

    @Override
    public void getSelectedSubject(String currentPage, String pageSize) {
        mModel.getSelectedSubject(currentPage, pageSize, new HttpCallBack<List<SelectedSubjectEntity>>() {
            @Override
            public void success(List<SelectedSubjectEntity> data, String msg) {
                // The list goes to the view unchecked, so a null or empty page reaches it as is.
                // Deciding whether more pages remain is left to the view.
                mView.getSelectedSubjectSuccess(data);
            }

            @Override
            public void failure(String errorNo, String strMsg) {
                mView.toast(strMsg);
            }
        });
    }

}
