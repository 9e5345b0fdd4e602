/*
 * Declares the contract for loading one child record by id and type. The View receives a single
 * ValueDrivenChildEntity.
 */
package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;
import com.minoto.news.entity.ValueDrivenChildEntity;
import com.minoto.news.http.HttpCallBack;

public interface ValueDrivenChildActivityContract {
    interface View extends IBaseView {
        void getCycleDrivenChildSuccess(ValueDrivenChildEntity entity);
    }

    interface Model {
        /**
         * The id comes before the type. Both are Strings, so swapping them still compiles.
         */
        void getValueDrivenChild(String id, String type, HttpCallBack httpCallBack);
    }

    interface Presenter extends IBasePresenter<View> {
        void getValueDrivenChild(String id, String type);
    }
}
