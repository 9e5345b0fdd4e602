/*
 * Declares the contract for a keyword search. The content String goes to the Model, and the View
 * receives one SearchEntity.
 */
package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;
import com.minoto.news.entity.SearchEntity;
import com.minoto.news.http.HttpCallBack;

public interface SearchActivityContract {

    interface View extends IBaseView {
        void searchSuccess(SearchEntity entity);
    }

    interface Model {
        /**
         * The callback is raw, so the compiler does not check that a SearchEntity reaches it.
         */
        void searchByKey(String content, HttpCallBack httpCallBack);
    }

    interface Presenter extends IBasePresenter<View> {
        void searchByKey(String content);
    }
}
