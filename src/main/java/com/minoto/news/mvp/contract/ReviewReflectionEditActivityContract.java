package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;
import com.minoto.news.http.HttpCallBack;

public interface ReviewReflectionEditActivityContract {
    interface View extends IBaseView {
        /**
         * Declares one success callback, with no way to tell an add from an edit.
         */
        void addSuccess();
    }

    interface Model {
        void addReviewReflection(String title,String content,String date,String owner, HttpCallBack<String> stringHttpCallBack);
        /**
         * Takes the reflection's id first, then the same arguments as add; all are Strings, so
         * their order matters.
         */
        void editReviewReflection(String id,String title,String content,String date, String owner, HttpCallBack<String> stringHttpCallBack);
    }

    interface Presenter extends IBasePresenter<View> {
        void addReviewReflection(String title,String content,String date,String owner);
        void editReviewReflection(String id,String title,String content,String date, String owner);
    }
}
