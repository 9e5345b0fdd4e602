/*
 * Model for one paged request whose results come back asynchronously through the raw callback
 * passed in rather than as a return value, so the caller needs that callback to see the data.
 */
package com.minoto.news.mvp.model;

import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.SelectedSubjectActivityContract;

/**
 * Forwards page and page size, both strings, to RequestUtils unchanged.
 */
public class SelectedSubjectActivityModel implements SelectedSubjectActivityContract.Model{
    @Override
    public void getSelectedSubject(String currentPage, String pageSize, HttpCallBack httpCallBack) {
        RequestUtils.getSelectedSubject(currentPage,pageSize,httpCallBack);
    }
}
