/*
 * Implements the Model whose getKnowledgeList method calls RequestUtils.getMyCollection, so the
 * method name does not match the request it sends.
 */
package com.minoto.news.mvp.model;

import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.MyCollectionFragmentContract;

public class MyCollectionFragmentModel implements MyCollectionFragmentContract.Model {
    @Override
    public void getKnowledgeList(HttpCallBack httpCallBack) {
        RequestUtils.getMyCollection(httpCallBack);
    }
}
