/*
 * Implements the Model by passing the type, page and page size to RequestUtils.getHomeInfo
 * unchanged.
 */
package com.minoto.news.mvp.model;

import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.HomeFragmentContract;

public class HomeFragmentModel implements HomeFragmentContract.Model {

    @Override
    public void getHomeInfo(String type, String page, String pageSize, HttpCallBack httpCallBack) {
        RequestUtils.getHomeInfo(type, page, pageSize, httpCallBack);
    }
}
