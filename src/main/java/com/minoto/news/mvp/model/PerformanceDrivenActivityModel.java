/*
 * Forwards a query of start, end, market and stock name to RequestUtils in that same order; the
 * order matters because all four are plain strings.
 */
package com.minoto.news.mvp.model;

import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.PerformanceDrivenActivityContract;

public class PerformanceDrivenActivityModel implements PerformanceDrivenActivityContract.Model {

    @Override
    public void getPerformanceDriven(String start, String end, String market, String stockName, HttpCallBack httpCallBack) {
        RequestUtils.getPerformanceDriven(start, end, market, stockName, httpCallBack);
    }
}
