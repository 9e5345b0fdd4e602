/*
 * Requests the cycle-driven list with no parameters. The Model's getCycleDriven reports through a
 * raw HttpCallBack, and the View receives a list of CycleAndValueDrivenEntity.
 */
package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;
import com.minoto.news.entity.CycleAndValueDrivenEntity;
import com.minoto.news.http.HttpCallBack;

import java.util.List;

public interface CycleDrivenActivityContract {
    interface View extends IBaseView {
        void getCycleDrivenListSuccess(List<CycleAndValueDrivenEntity> listEntity);
    }

    interface Presenter extends IBasePresenter<View> {
        void getCycleDriven();
    }

    interface Model {
        void getCycleDriven(HttpCallBack httpCallBack);
    }
}
