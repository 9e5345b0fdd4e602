package com.minoto.news.mvp.model;

import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.PerformanceDrivenActivityContract;

/**
 * Passes all four query strings to RequestUtils in the same order they are received.
 */
public class PerformanceDrivenActivityModel implements PerformanceDrivenActivityContract.Model {

    @Override
    public void getPerformanceDriven(String currentTime, String newTime, String type, String param, HttpCallBack httpCallBack) {
        RequestUtils.getPerformanceDriven(currentTime, newTime, type, param, httpCallBack);
    }
}
