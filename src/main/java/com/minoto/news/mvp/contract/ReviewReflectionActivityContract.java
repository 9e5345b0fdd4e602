/*
 * Declares the contract for listing entries by date and direction and for deleting one entry by
 * id. The list call and the delete call each have their own Model method and their own View
 * success method.
 */
package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;
import com.minoto.news.entity.CalendarContentEntity;
import com.minoto.news.http.HttpCallBack;

import java.util.List;

public interface ReviewReflectionActivityContract {
    interface View extends IBaseView {
        /**
         * Receives the fetched list for the requested date and direction.
         */
        void getReviewReflectionSuccess(List<CalendarContentEntity> saveList);
        /**
         * This method takes no arguments, so the View is not told which id was deleted.
         */
        void deleteReviewReflectionSuccess();
    }

    interface Model {
        void getReviewReflectionList(String date,String direction, HttpCallBack<List<CalendarContentEntity>> httpCallBack);
        /**
         * Delete uses a String-typed callback, while the list call above uses a List-typed one.
         */
        void deleteReflectionInfo(String id, HttpCallBack<String> stringHttpCallBack);
    }

    interface Presenter extends IBasePresenter<View> {
        void getReviewReflectionList(String date,String direction);
        void deleteReflectionInfo(String id);
    }
}
