package com.minoto.news.mvp.model;

import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.XiaoQiActivityContract;

/**
 * Forwards city, date and page in that order to RequestUtils.getHomeInfo.
 */
public class XiaoQiActivityModel implements XiaoQiActivityContract.Model {

    @Override
    public void getHomeInfo(String city, String date, String page, HttpCallBack httpCallBack) {
        RequestUtils.getHomeInfo(city, date, page, httpCallBack);
    }
}
