/*
 * Declares the about-us request. The Presenter's getAboutUs takes no arguments, the Model adds a
 * raw HttpCallBack, and the View receives one AboutUsEntity on success.
 */
package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;
import com.minoto.news.entity.AboutUsEntity;
import com.minoto.news.http.HttpCallBack;

public interface AboutActivityContract {
    interface View extends IBaseView {
        void getAboutUsSuccess(AboutUsEntity aboutUsEntity);
    }

    interface Presenter extends IBasePresenter<View> {
        void getAboutUs();
    }

    interface Model {
        void getAboutUs(HttpCallBack httpCallBack);
    }
}
