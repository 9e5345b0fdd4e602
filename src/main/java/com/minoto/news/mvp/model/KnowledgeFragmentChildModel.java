/*
 * Implements the Model whose getKnowledgeList method calls RequestUtils.getKnowledgeListV2, not a
 * method of the same name.
 */
package com.minoto.news.mvp.model;

import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.KnowledgeFragmentChildContract;

public class KnowledgeFragmentChildModel implements KnowledgeFragmentChildContract.Model {
    @Override
    public void getKnowledgeList(HttpCallBack httpCallBack) {
        RequestUtils.getKnowledgeListV2(httpCallBack);
    }
}
