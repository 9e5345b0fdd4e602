/*
 * Fetches one page of InstitutionalPerspectiveEntity items through the model and hands the list to
 * the view, or shows the server message as a toast on failure.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.entity.InstitutionalPerspectiveEntity;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.mvp.contract.InstitutionalPerspectiveActivityContract;
import com.minoto.news.mvp.model.InstitutionalPerspectiveActivityModel;

import java.util.List;

public class InstitutionalPerspectiveActivityPresenter extends BasePresenter<InstitutionalPerspectiveActivityContract.View, InstitutionalPerspectiveActivityModel> implements InstitutionalPerspectiveActivityContract.Presenter {
    /**
     * Fetches one page of the given size. Both are strings passed through unchanged, so any page
     * counting happens in the caller.
     */
    @Override
    public void getInstitutionalPerspectiveList(String currentPage, String pageSize) {
        mModel.getInstitutionalPerspectiveList(currentPage, pageSize, new HttpCallBack<List<InstitutionalPerspectiveEntity>>() {
            @Override
            public void success(List<InstitutionalPerspectiveEntity> institutionalPerspectiveEntities, String msg) {
                // Unlike the presenters that check for null, this one forwards the list as it
                // arrives, so the view's success handler must cope with a null list.
                mView.getInstitutionalPerspectiveListSuccess(institutionalPerspectiveEntities);
            }

            @Override
            public void failure(String code, String msg) {
                // Only msg is shown and the error code is ignored, so the view cannot tell one
                // kind of failure from another.
                mView.toast(msg);
            }
        });
    }
}
