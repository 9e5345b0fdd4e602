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
        void addReviewReflection(String title,String content,String saveTime,String id, HttpCallBack<String> stringHttpCallBack);
        /**
         * Takes the same arguments as add, plus markId; id and markId are both Strings, so their
         * order matters.
         */
        void editReviewReflection(String title,String content,String saveTime,String id, String markId, HttpCallBack<String> stringHttpCallBack);
    }

    interface Presenter extends IBasePresenter<View> {
        void addReviewReflection(String title,String content,String saveTime,String id);
        void editReviewReflection(String title,String content,String saveTime,String id, String markId);
    }
}
