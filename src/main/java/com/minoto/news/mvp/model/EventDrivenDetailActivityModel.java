/*
 * Implements the detail Model by passing the id and the raw callback straight to
 * RequestUtils.getEventDrivenDetail.
 */
package com.minoto.news.mvp.model;

import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.EventDrivenDetailActivityContract;

public class EventDrivenDetailActivityModel implements EventDrivenDetailActivityContract.Model {
    @Override
    public void getEventDrivenDetail(String id, HttpCallBack httpCallBack) {
        RequestUtils.getEventDrivenDetail(id,httpCallBack);
    }
}
