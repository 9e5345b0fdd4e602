/*
 * Creates a knowledge question from a title and knowledge base, then gives the view the new id
 * read from the JSON response. Failures become a toast.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.mvp.contract.ArticleAskActivityContract;
import com.minoto.news.mvp.model.ArticleAskActivityModel;

import org.json.JSONObject;

public class ArticleAskActivityPresenter extends BasePresenter<ArticleAskActivityContract.View, ArticleAskActivityModel>
        implements ArticleAskActivityContract.Presenter {
    @Override
    public void createKnowledgeAsk(String title, String knowledgeBase) {
        mModel.createKnowledgeAsk(title, knowledgeBase, new HttpCallBack<String>() {
            @Override
            public void success(String response, String data) {
                try {
                    // The id is parsed out of the raw response: for {"id":"42"} the view gets
                    // "42", and optString gives "" when the key is missing.
                    JSONObject object = new JSONObject(response);
                    mView.createAskSuccess(object.optString("id"));
                } catch (Exception e) {
                    // Any parse error still counts as success, with an empty id passed to the
                    // view.
                    mView.createAskSuccess("");
                }
            }

            @Override
            public void failure(String error, String msg) {
                mView.toast(msg);
            }
        });
    }
}
