/*
 * Model for the operational list screen: each method hands its arguments unchanged to
 * RequestUtils, and the result comes back only through the supplied callback, so the caller must
 * handle both success and failure there.
 */
package com.minoto.news.mvp.model;

import com.minoto.news.entity.CalendarContentEntity;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.OperateActivityContract;

import java.util.List;

public class OperateActivityModel implements OperateActivityContract.Model {

    @Override
    public void getOperationalList(String date, String direction, HttpCallBack<List<CalendarContentEntity>> httpCallBack) {
        RequestUtils.getOperationalList(date, direction, httpCallBack);
    }

    @Override
    public void deleteOperational(String id, HttpCallBack<String> httpCallBack) {
        RequestUtils.deleteOperational(id, httpCallBack);
    }
}
