/*
 * Declares a contract where only the Presenter adds a method, a request that takes a start date
 * and an end date.
 */
package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;

public interface SelectedLogicActivityContract {

    interface View extends IBaseView {
    }

    interface Model {
    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * The View declares no result method, so this contract gives no typed path back for the
         * result.
         */
        void getInstitutionalPerspectiveList(String startDate, String endDate);
    }
}
