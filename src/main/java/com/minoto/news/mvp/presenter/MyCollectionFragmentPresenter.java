/*
 * Loads the collected KnowledgeListEntity list for the view. The public method
 * getCollectionKnowledge calls the model's getKnowledgeList, so the two different names refer to
 * the same request.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.entity.KnowledgeListEntity;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.mvp.contract.MyCollectionFragmentContract;
import com.minoto.news.mvp.model.MyCollectionFragmentModel;

import java.util.List;

public class MyCollectionFragmentPresenter extends BasePresenter<MyCollectionFragmentContract.View,MyCollectionFragmentModel> implements MyCollectionFragmentContract.Presenter {
    @Override
    public void getCollectionKnowledge() {
        mModel.getKnowledgeList(new HttpCallBack<List<KnowledgeListEntity>>() {
            @Override
            public void success(List<KnowledgeListEntity> knowledgeListEntities, String msg) {
                // A null list produces no view call, while an empty list is still delivered.
                if (knowledgeListEntities != null){
                    mView.getKnowledgeListSuccess(knowledgeListEntities);
                }
            }

            @Override
            public void failure(String code, String msg) {
                mView.toast(msg);
            }
        });
    }
}
