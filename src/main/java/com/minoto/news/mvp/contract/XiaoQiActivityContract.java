package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;
import com.minoto.news.entity.HomeNewsInfoEntity;
import com.minoto.news.http.HttpCallBack;

import java.util.List;

public interface XiaoQiActivityContract {
    interface View extends IBaseView {
        /**
         * The View gets the type back with the entities, so each result can be matched to its
         * requested type.
         */
        void onGetHomeSuccess(String type, List<HomeNewsInfoEntity> entities);
    }

    interface Model {
        void getHomeInfo(String type, String page, String pageSize, HttpCallBack httpCallBack);
    }

    interface Presenter extends IBasePresenter<View> {
        void getHomeInfo(String type, String page, String pageSize);
    }
}
