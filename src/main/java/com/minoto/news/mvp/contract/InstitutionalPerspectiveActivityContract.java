package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;
import com.minoto.news.entity.InstitutionalPerspectiveEntity;
import com.minoto.news.http.HttpCallBack;

import java.util.List;

/**
 * The page and page size are strings, in the same order on the Presenter and the Model. The View
 * receives a list.
 */
public interface InstitutionalPerspectiveActivityContract {
    interface View extends IBaseView {
        void getInstitutionalPerspectiveListSuccess(List<InstitutionalPerspectiveEntity> perspectiveEntities);
    }

    interface Presenter extends IBasePresenter<View> {
        void getInstitutionalPerspectiveList(String currentPage, String pageSize);
    }

    interface Model {
        void getInstitutionalPerspectiveList(String currentPage, String pageSize, HttpCallBack httpCallBack);
    }
}
