/*
 * Requests orders through getMyOrder with no parameters. The Model reports through a raw
 * HttpCallBack, and the View receives a list of OrderEntity.
 */
package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;
import com.minoto.news.entity.OrderEntity;
import com.minoto.news.http.HttpCallBack;

import java.util.List;

public interface OrderActivityContract {
    interface View extends IBaseView {
        void onGetOrderSuccess(List<OrderEntity> listEntity);
    }

    interface Presenter extends IBasePresenter<View> {
        void getMyOrder();
    }

    interface Model {
        void getMyOrder(HttpCallBack callBack);
    }
}
