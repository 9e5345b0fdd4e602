/*
 * Requests the OrderEntity list through the model's getMyOrder, which takes no arguments, and
 * hands it to onGetOrderSuccess, or shows msg as a toast on failure.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.entity.OrderEntity;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.mvp.contract.OrderActivityContract;
import com.minoto.news.mvp.model.OrderActivityModel;

import java.util.List;

public class OrderActivityPresenter extends BasePresenter<OrderActivityContract.View, OrderActivityModel> implements OrderActivityContract.Presenter {
    @Override
    public void getMyOrder() {
        mModel.getMyOrder(new HttpCallBack<List<OrderEntity>>() {
            @Override
            public void success(List<OrderEntity> responseBody, String msg) {
                // responseBody is the parsed list, not a raw body, and it goes to the view even
                // when it is null.
                mView.onGetOrderSuccess(responseBody);
            }

            @Override
            public void failure(String code, String msg) {
                mView.toast(msg);
            }
        });
    }
}
