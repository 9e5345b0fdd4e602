/*
 * Declares the contract for a paged list request. The View receives a list of
 * SelectedSubjectEntity.
 */
package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;
import com.minoto.news.entity.SelectedSubjectEntity;
import com.minoto.news.http.HttpCallBack;

import java.util.List;

public interface SelectedSubjectActivityContract {

    interface View extends IBaseView {
        void getSelectedSubjectSuccess(List<SelectedSubjectEntity> datas);
    }

    interface Model {
        /**
         * The current page and the page size are passed as Strings, not numbers, so any formatting
         * is left to the caller. The callback is raw.
         */
        void getSelectedSubject(String currentPage, String pageSize, HttpCallBack httpCallBack);
    }

    interface Presenter extends IBasePresenter<View> {
        void getSelectedSubject(String currentPage, String pageSize);
    }
}
