/*
 * Two request forwards to RequestUtils, a list by one string parameter and a detail by id, each
 * with a raw callback whose result type the caller decides.
 */
package com.minoto.news.mvp.model;

import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.PerformanceChildListActivityContract;

public class PerformanceChildListActivityModel implements PerformanceChildListActivityContract.Model {

    @Override
    public void getPerformanceDrivenList2(String param, HttpCallBack httpCallBack) {
        RequestUtils.getPerformanceDrivenList2(param, httpCallBack);
    }

    @Override
    public void getPerformanceDrivenDetail(String id, HttpCallBack httpCallBack) {
        RequestUtils.getPerformanceDrivenDetail(id, httpCallBack);
    }
}
