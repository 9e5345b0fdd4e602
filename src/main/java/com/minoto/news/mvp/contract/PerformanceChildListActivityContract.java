/*
 * Declares the contract for a screen that loads a list and a detail record, each by an id String.
 * Each Presenter request has a Model method of the same name that also takes a callback, and each
 * has a matching success method on the View.
 */
package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;
import com.minoto.news.entity.PerformanceDrivenChildListEntity;
import com.minoto.news.entity.PerformanceDrivenDetailEntity;
import com.minoto.news.http.HttpCallBack;

import java.util.List;

public interface PerformanceChildListActivityContract {

    interface View extends IBaseView {
        /**
         * The list arrives as PerformanceDrivenChildListEntity items, a different type from the
         * single detail entity below.
         */
        void getPerformanceDrivenList2Success(List<PerformanceDrivenChildListEntity> entities);
        void getPerformanceDrivenDetailSuccess(PerformanceDrivenDetailEntity entity);
    }

    interface Model {
        /**
         * Both Model methods take a raw HttpCallBack, so the compiler does not check the result
         * type that reaches the callback.
         */
        void getPerformanceDrivenList2(String id, HttpCallBack httpCallBack);
        void getPerformanceDrivenDetail(String id, HttpCallBack httpCallBack);
    }

    interface Presenter extends IBasePresenter<View> {
        void getPerformanceDrivenList2(String id);
        void getPerformanceDrivenDetail(String id);
    }
}
