/*
 * Fetches one event-driven detail by an id string. The Model reports through a raw HttpCallBack,
 * and the View receives a single EventDrivenDetailListEntity.
 */
package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;
import com.minoto.news.entity.EventDrivenDetailListEntity;
import com.minoto.news.http.HttpCallBack;

public interface EventDrivenDetailActivityContract {
    interface View extends IBaseView {
        void getEventDrivenDetailSuccess(EventDrivenDetailListEntity basicData);
    }

    interface Presenter extends IBasePresenter<View> {
        void getEventDrivenDetail(String id);
    }

    interface Model {
        void getEventDrivenDetail(String id, HttpCallBack callBack);
    }
}
