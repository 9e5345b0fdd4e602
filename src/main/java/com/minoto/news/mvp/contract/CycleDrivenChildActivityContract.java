package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;
import com.minoto.news.entity.DrivenChildEntity;
import com.minoto.news.http.HttpCallBack;

/**
 * The Presenter and the Model take the same id and type pair. The View receives one
 * DrivenChildEntity.
 */
public interface CycleDrivenChildActivityContract {
    interface View extends IBaseView {
        void getCycleDrivenChildSuccess(DrivenChildEntity childEntity);
    }

    interface Presenter extends IBasePresenter<View> {
        void getCycleDrivenChild(String id,String type);
    }

    interface Model {
        void getCycleDrivenChild(String id,String type,HttpCallBack httpCallBack);
    }
}
