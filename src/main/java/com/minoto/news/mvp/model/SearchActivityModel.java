/*
 * Passes the search keywords straight to RequestUtils.searchByKey; results arrive through a raw
 * callback typed by the caller.
 */
package com.minoto.news.mvp.model;

import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.SearchActivityContract;

public class SearchActivityModel implements SearchActivityContract.Model {

    @Override
    public void searchByKey(String keyWords, HttpCallBack httpCallBack) {
        RequestUtils.searchByKey(keyWords, httpCallBack);
    }

}
