/*
 * Fetches one knowledge article by a request id string. The Model reports through a raw
 * HttpCallBack, and the View receives a single KnowledgeArticleBaseEntity.
 */
package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;
import com.minoto.news.entity.KnowledgeArticleBaseEntity;
import com.minoto.news.http.HttpCallBack;

public interface KnowledgeArticleActivityContract {
    interface View extends IBaseView {
        void getKnowledgeDetailSuccess(KnowledgeArticleBaseEntity knowledgeBaseEntities);
    }

    interface Presenter extends IBasePresenter<View> {
        void getKnowledgeDetail(String requestId);
    }

    interface Model {
        void getKnowledgeDetail(String requestId, HttpCallBack httpCallBack);
    }
}
