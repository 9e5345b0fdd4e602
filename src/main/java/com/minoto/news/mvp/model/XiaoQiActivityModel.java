package com.minoto.news.mvp.model;

import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.XiaoQiActivityContract;

/**
 * Forwards type, page and page size in that order to RequestUtils.getHomeInfo.
 */
public class XiaoQiActivityModel implements XiaoQiActivityContract.Model {

    @Override
    public void getHomeInfo(String type, String page, String pageSize, HttpCallBack httpCallBack) {
        RequestUtils.getHomeInfo(type, page, pageSize, httpCallBack);
    }
}
