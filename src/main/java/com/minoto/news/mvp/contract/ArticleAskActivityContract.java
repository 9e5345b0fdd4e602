package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;
import com.minoto.news.http.HttpCallBack;

/**
 * The Presenter takes the question text and the knowledge base id. The Model adds a callback, and
 * the View gets the result as a string.
 */
public interface ArticleAskActivityContract {
    interface View extends IBaseView {
        void createAskSuccess(String result);
    }

    interface Presenter extends IBasePresenter<View> {
        void createKnowledgeAsk(String title, String knowledgeBase);
    }

    interface Model {
        void createKnowledgeAsk(String title, String knowledgeBase, HttpCallBack callBack);
    }
}
