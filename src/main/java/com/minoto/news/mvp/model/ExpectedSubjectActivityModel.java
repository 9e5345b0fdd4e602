/*
 * Implements the Model by passing isHot and search, in that order, straight to
 * RequestUtils.getSubjectHot.
 */
package com.minoto.news.mvp.model;

import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.ExpectedSubjectActivityContract;

public class ExpectedSubjectActivityModel implements ExpectedSubjectActivityContract.Model {
    @Override
    public void getSubjectHot(String isHot, String search, HttpCallBack httpCallBack) {
        RequestUtils.getSubjectHot(isHot,search,httpCallBack);
    }
}
