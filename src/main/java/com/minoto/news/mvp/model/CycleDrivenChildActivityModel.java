package com.minoto.news.mvp.model;

import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.CycleDrivenChildActivityContract;

public class CycleDrivenChildActivityModel implements CycleDrivenChildActivityContract.Model {
    /**
     * greatId comes before id; both are Strings, so swapping them still compiles.
     */
    @Override
    public void getCycleDrivenChild(String greatId, String id, HttpCallBack httpCallBack) {
        RequestUtils.getCycleDrivenChild(greatId,id,httpCallBack);
    }
}
