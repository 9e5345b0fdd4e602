/*
 * Requests the knowledge list with no parameters. The Model reports through a raw HttpCallBack,
 * and the View receives a list of KnowledgeBaseEntity.
 */
package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;
import com.minoto.news.entity.KnowledgeBaseEntity;
import com.minoto.news.http.HttpCallBack;

import java.util.List;

public interface KnowledgeFragmentChildContract {
    interface View extends IBaseView {
        void getKnowledgeListSuccess(List<KnowledgeBaseEntity> knowledgeBaseEntities);
    }

    interface Presenter extends IBasePresenter<View> {
        void getKnowledgeList();
    }

    interface Model {
        void getKnowledgeList(HttpCallBack httpCallBack);
    }
}
