package com.minoto.news.mvp.model;

import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.CycleDrivenChildActivityContract;

public class CycleDrivenChildActivityModel implements CycleDrivenChildActivityContract.Model {
    /**
     * id comes before type; both are Strings, so swapping them still compiles.
     */
    @Override
    public void getCycleDrivenChild(String id, String type, HttpCallBack httpCallBack) {
        RequestUtils.getCycleDrivenChild(id,type,httpCallBack);
    }
}
