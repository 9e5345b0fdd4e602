/*
 * Implements the article Model by passing the id and the raw callback straight to
 * RequestUtils.getKnowledgeDetail.
 */
package com.minoto.news.mvp.model;

import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.KnowledgeArticleActivityContract;

public class KnowledgeArticleActivityModel implements KnowledgeArticleActivityContract.Model {
    @Override
    public void getKnowledgeDetail(String id, HttpCallBack httpCallBack) {
        RequestUtils.getKnowledgeDetail(id,httpCallBack);
    }
}
