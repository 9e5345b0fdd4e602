/*
 * Loads home news by type, page and page size, all strings. The Model reports through a raw
 * HttpCallBack, and the View's success call receives a type string alongside the list of
 * HomeNewsInfoEntity.
 */
package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;
import com.minoto.news.entity.HomeNewsInfoEntity;
import com.minoto.news.http.HttpCallBack;

import java.util.List;

public interface HomeFragmentContract {
    interface View extends IBaseView {
        void onGetHomeSuccess(String currentType, List<HomeNewsInfoEntity> listEntity);
    }

    interface Presenter extends IBasePresenter<View> {
        void getHomeInfo(String type, String page, String pagesize);
    }

    interface Model {
        void getHomeInfo(String type, String page, String pagesize, HttpCallBack callBack);
    }
}
