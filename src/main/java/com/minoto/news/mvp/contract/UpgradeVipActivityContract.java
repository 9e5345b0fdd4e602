/*
 * Declares the contract for fetching a list that takes no parameters. The View receives a list of
 * UpgradeVipItemEntity.
 */
package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;
import com.minoto.news.entity.UpgradeVipItemEntity;
import com.minoto.news.http.HttpCallBack;

import java.util.List;

public interface UpgradeVipActivityContract {

    interface View extends IBaseView {
        void getPaymentGoodListSuccess(List<UpgradeVipItemEntity> entities);
    }

    interface Model {
        /**
         * The only input is the callback, which is typed to the same List that
         * getPaymentGoodListSuccess takes.
         */
        void getPaymentGoodList(HttpCallBack<List<UpgradeVipItemEntity>> httpCallBack);
    }

    interface Presenter extends IBasePresenter<View> {
        void getPaymentGoodList();
    }
}
