/*
 * Declares the contract for a filtered list query. The Presenter takes a start, an end, a market
 * and a stock name. The Model takes the same four values plus a callback, and the View receives a
 * list of PerformanceDrivenEntity.
 */
package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;
import com.minoto.news.entity.PerformanceDrivenEntity;
import com.minoto.news.http.HttpCallBack;

import java.util.List;

public interface PerformanceDrivenActivityContract {

    interface View extends IBaseView {
        void getPerformanceDrivenSuccess(List<PerformanceDrivenEntity> entities);
    }

    interface Model {
        /**
         * All four arguments are Strings, so swapping start, end, market or stockName still
         * compiles.
         */
        void getPerformanceDriven(String start, String end, String market, String stockName, HttpCallBack httpCallBack);
    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * The parameters are in the same order as the Model method, without the callback, so they
         * can be passed on in sequence.
         */
        void getPerformanceDriven(String start, String end, String market, String stockName);
    }
}
