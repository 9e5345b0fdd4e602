/*
 * Declares the contract for a list request selected by a type String. The View receives a list of
 * CycleAndValueDrivenEntity.
 */
package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;
import com.minoto.news.entity.CycleAndValueDrivenEntity;
import com.minoto.news.http.HttpCallBack;

import java.util.List;

public interface ValueDrivenActivityContract {

    interface View extends IBaseView {
        void getValueDrivenSuccess(List<CycleAndValueDrivenEntity> entities);
    }

    interface Model {
        /**
         * The callback is raw, so the compiler does not check the element type of the list it
         * delivers.
         */
        void getValueDriven(String type, HttpCallBack httpCallBack);
    }

    interface Presenter extends IBasePresenter<View> {
        void getValueDriven(String type);
    }
}
