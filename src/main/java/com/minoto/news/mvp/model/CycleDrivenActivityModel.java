/*
 * Implements the Model by passing the callback, with no other input, to
 * RequestUtils.getCycleDriven. The class keeps no state.
 */
package com.minoto.news.mvp.model;

import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.CycleDrivenActivityContract;

public class CycleDrivenActivityModel implements CycleDrivenActivityContract.Model {
    @Override
    public void getCycleDriven(HttpCallBack httpCallBack) {
        RequestUtils.getCycleDriven(httpCallBack);
    }
}
