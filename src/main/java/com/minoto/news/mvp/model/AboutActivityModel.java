/*
 * Implements the Model by passing the caller's callback straight to RequestUtils.getAboutUs. The
 * class keeps no state.
 */
package com.minoto.news.mvp.model;

import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.AboutActivityContract;

public class AboutActivityModel implements AboutActivityContract.Model {
    @Override
    public void getAboutUs(HttpCallBack httpCallBack) {
        RequestUtils.getAboutUs(httpCallBack);
    }
}
