/*
 * Loads one KnowledgeArticleBaseEntity by id and hands it to the view, and reports failure through
 * a toast of the server message.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.entity.KnowledgeArticleBaseEntity;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.mvp.contract.KnowledgeArticleActivityContract;
import com.minoto.news.mvp.model.KnowledgeArticleActivityModel;

public class KnowledgeArticleActivityPresenter extends BasePresenter<KnowledgeArticleActivityContract.View, KnowledgeArticleActivityModel> implements KnowledgeArticleActivityContract.Presenter {
    @Override
    public void getKnowledgeDetail(String id) {
        mModel.getKnowledgeDetail(id, new HttpCallBack<KnowledgeArticleBaseEntity>() {
            @Override
            public void success(KnowledgeArticleBaseEntity knowledgeArticleBaseEntity, String msg) {
                // When success arrives with no entity, neither getKnowledgeDetailSuccess nor toast
                // is called, so the view receives no call of any kind on that path.
                if (knowledgeArticleBaseEntity != null){
                    mView.getKnowledgeDetailSuccess(knowledgeArticleBaseEntity);
                }
            }

            @Override
            public void failure(String code, String msg) {
                mView.toast(msg);
            }
        });
    }
}
