/*
 * Queries event-driven items by type, search text, current page and page size, all strings. They
 * are passed in the same order to the Presenter and the Model, and the View receives a list of
 * EventDrivenListEntity.
 */
package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;
import com.minoto.news.entity.EventDrivenListEntity;
import com.minoto.news.http.HttpCallBack;

import java.util.List;

public interface EventDrivenActivityContract {
    interface View extends IBaseView {
        void getEventDrivenSuccess(List<EventDrivenListEntity> listEntity);
    }

    interface Presenter extends IBasePresenter<View> {
        void getEventDriven(String type,String search, String currentPage,String pageSize);
    }

    interface Model {
        void getEventDriven(String type,String search, String currentPage,String pageSize, HttpCallBack callBack);
    }
}
