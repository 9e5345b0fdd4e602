/*
 * Implements the Model by passing the type, search, page and page size to
 * RequestUtils.getEventDriven in the same order.
 */
package com.minoto.news.mvp.model;

import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.EventDrivenActivityContract;

public class EventDrivenActivityModel implements EventDrivenActivityContract.Model {
    @Override
    public void getEventDriven(String type, String search, String currentPage, String pageSize, HttpCallBack httpCallBack) {
        // All four values are Strings, so any mix-up in their order would still compile.
        RequestUtils.getEventDriven(type, search, currentPage, pageSize, httpCallBack);
    }
}
