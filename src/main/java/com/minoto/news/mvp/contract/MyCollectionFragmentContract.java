/*
 * Requests collected knowledge entries. The Presenter's method is getCollectionKnowledge, while
 * the Model's is getKnowledgeList with a raw HttpCallBack. The View receives a list of
 * KnowledgeListEntity.
 */
package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;
import com.minoto.news.entity.KnowledgeListEntity;
import com.minoto.news.http.HttpCallBack;

import java.util.List;

public interface MyCollectionFragmentContract {
    interface View extends IBaseView {
        void getKnowledgeListSuccess(List<KnowledgeListEntity> knowledgeListEntities);
    }

    interface Presenter extends IBasePresenter<View> {
        void getCollectionKnowledge();
    }

    interface Model {
        void getKnowledgeList(HttpCallBack httpCallBack);
    }
}
