package com.minoto.news.mvp.model;

import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.ArticleAskActivityContract;

public class ArticleAskActivityModel implements ArticleAskActivityContract.Model {
    /**
     * Title and knowledge base are forwarded unchanged and in the same order.
     */
    @Override
    public void createKnowledgeAsk(String title, String knowledgeBase, HttpCallBack httpCallBack) {
        RequestUtils.createKnowledgeAsk(title,knowledgeBase,httpCallBack);
    }
}
