/*
 * Forwards the order request to RequestUtils with a raw callback, so the response type is not
 * fixed here.
 */
package com.minoto.news.mvp.model;

import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.OrderActivityContract;

public class OrderActivityModel implements OrderActivityContract.Model {
    @Override
    public void getMyOrder(HttpCallBack httpCallBack) {
        RequestUtils.getMyOrder(httpCallBack);
    }
}
