/*
 * Declares the contract for loading one record by id. The View receives it as an LJHMindMapModel
 * rather than as an entity.
 */
package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.view.LJHMindMapModel;

public interface SubjectModelActivityContract {

    interface View extends IBaseView {
        void getSubjectDetailSuccess(LJHMindMapModel model);
    }

    interface Model {
        /**
         * The callback is raw, so the compiler does not check that the result type matches what
         * the View expects.
         */
        void getSubjectDetail(String id, HttpCallBack httpCallBack);
    }

    interface Presenter extends IBasePresenter<View> {
        void getSubjectDetail(String id);
    }
}
