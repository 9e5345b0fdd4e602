/*
 * Implements the Model by passing the current page and the page size, both Strings, to
 * RequestUtils.getInstitutionalPerspectiveList.
 */
package com.minoto.news.mvp.model;

import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.InstitutionalPerspectiveActivityContract;

public class InstitutionalPerspectiveActivityModel implements InstitutionalPerspectiveActivityContract.Model {
    @Override
    public void getInstitutionalPerspectiveList(String currentPage, String pageSize, HttpCallBack httpCallBack) {
        RequestUtils.getInstitutionalPerspectiveList(currentPage, pageSize, httpCallBack);
    }
}
