package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;
import com.minoto.news.entity.SubjectHotEntity;
import com.minoto.news.http.HttpCallBack;

import java.util.List;

/**
 * Queries by the hot flag and a search text given as strings. The View receives a list of
 * SubjectHotEntity.
 */
public interface ExpectedSubjectActivityContract {
    interface View extends IBaseView {
        void getSubjectSuccess(List<SubjectHotEntity> subjectHotEntity);
    }

    interface Presenter extends IBasePresenter<View> {
        void getSubjectHot(String isHot, String search);
    }

    interface Model {
        void getSubjectHot(String isHot, String search, HttpCallBack httpCallBack);
    }
}
