/*
 * Implements the Model by passing the id and the callback straight to RequestUtils.getIPOChild.
 */
package com.minoto.news.mvp.model;

import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.IpoChildActivityContract;

public class IpoChildActivityModel implements IpoChildActivityContract.Model {
    @Override
    public void getIPOChild(String id, HttpCallBack callBack) {
        RequestUtils.getIPOChild(id,callBack);
    }
}
