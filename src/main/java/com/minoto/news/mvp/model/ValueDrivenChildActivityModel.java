package com.minoto.news.mvp.model;

import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.ValueDrivenChildActivityContract;

/**
 * The child request takes the parent id before the type, in the same order as
 * RequestUtils.
 */
public class ValueDrivenChildActivityModel implements ValueDrivenChildActivityContract.Model {
    @Override
    public void getValueDrivenChild(String id, String type, HttpCallBack httpCallBack) {
        RequestUtils.getValueDrivenChild(id,type,httpCallBack);
    }
}
