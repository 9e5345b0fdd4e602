/*
 * Submits feedback text. The Model reports through an HttpCallBack typed to String, and the View's
 * success call carries no data.
 */
package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;
import com.minoto.news.http.HttpCallBack;

public interface FeedBackActivityContract {
    interface View extends IBaseView {
        void feedBackSuccess();
    }

    interface Presenter extends IBasePresenter<View> {
        void feedBack(String content);
    }

    interface Model {
        void feedBack(String content, HttpCallBack<String> httpCallBack);
    }
}
