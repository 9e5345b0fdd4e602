package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;
import com.minoto.news.entity.IpoChildEntity;
import com.minoto.news.http.HttpCallBack;

/**
 * Queries by an id given as a string. The View receives a single IpoChildEntity, not a list.
 */
public interface IpoChildActivityContract {
    interface View extends IBaseView {
        void getIPOChildSuccess(IpoChildEntity listEntity);
    }

    interface Presenter extends IBasePresenter<View> {
        void getIPOChild(String id);
    }

    interface Model {
        void getIPOChild(String id, HttpCallBack httpCallBack);
    }
}
