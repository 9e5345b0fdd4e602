/*
 * Fetches the KnowledgeBaseEntity list without parameters and delivers only non-null results to
 * the view.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.entity.KnowledgeBaseEntity;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.mvp.contract.KnowledgeFragmentChildContract;
import com.minoto.news.mvp.model.KnowledgeFragmentChildModel;

import java.util.List;

public class KnowledgeFragmentChildPresenter extends BasePresenter<KnowledgeFragmentChildContract.View, KnowledgeFragmentChildModel> implements KnowledgeFragmentChildContract.Presenter {

    @Override
    public void getKnowledgeList() {
        mModel.getKnowledgeList(new HttpCallBack<List<KnowledgeBaseEntity>>() {
            @Override
            public void success(List<KnowledgeBaseEntity> knowledgeBaseEntities, String msg) {
                if (knowledgeBaseEntities != null) {
                    mView.getKnowledgeListSuccess(knowledgeBaseEntities);
                }

            }

            @Override
            public void failure(String code, String msg) {
                // Unlike the other presenters here, this failure path first runs HttpCallBack's
                // own failure handling and only then shows msg as a toast. Removing the super call
                // would skip whatever the base callback does.
                super.failure(code, msg);
                mView.toast(msg);
            }
        });
    }
}
