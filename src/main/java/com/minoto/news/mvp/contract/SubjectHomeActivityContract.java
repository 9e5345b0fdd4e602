/*
 * Declares the contract for a list request filtered by a hot flag and a search String. The View
 * receives a list of SubjectHotEntity.
 */
package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;
import com.minoto.news.entity.SubjectHotEntity;
import com.minoto.news.http.HttpCallBack;

import java.util.List;

public interface SubjectHomeActivityContract {
    interface View extends IBaseView {
        void getSubjectSuccess(List<SubjectHotEntity> subDatas);
    }

    interface Model {
        /**
         * isHot is a String, not a boolean, and comes before search. Both are Strings, so swapping
         * them still compiles.
         */
        void getSubjectHot(String isHot, String search, HttpCallBack httpCallBack);
    }

    interface Presenter extends IBasePresenter<View> {
        void getSubjectHot(String isHot, String search);
    }
}
