package com.minoto.news.mvp.model;

import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.ValueDrivenActivityContract;

/**
 * Only the type is sent, forwarded to RequestUtils with a raw callback.
 */
public class ValueDrivenActivityModel implements ValueDrivenActivityContract.Model {

    @Override
    public void getValueDriven(String type, HttpCallBack httpCallBack) {
        RequestUtils.getValueDriven(type,httpCallBack);
    }
}
