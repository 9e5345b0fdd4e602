package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;
import com.minoto.news.entity.HomeNewsInfoEntity;
import com.minoto.news.http.HttpCallBack;

import java.util.List;

public interface XiaoQiActivityContract {
    interface View extends IBaseView {
        /**
         * The View gets checkDate back with the entities, so each result can be matched to its
         * requested date.
         */
        void onGetHomeSuccess(String checkDate, List<HomeNewsInfoEntity> entities);
    }

    interface Model {
        void getHomeInfo(String checkDate, String id, String createTime, HttpCallBack httpCallBack);
    }

    interface Presenter extends IBasePresenter<View> {
        void getHomeInfo(String checkDate, String id, String createTime);
    }
}
