/*
 * Requests the investment school list without parameters. The Model's callback is typed to a list
 * of InvestmentSchoolEntity, and the View receives that list on success.
 */
package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;
import com.minoto.news.entity.InvestmentSchoolEntity;
import com.minoto.news.http.HttpCallBack;

import java.util.List;

public interface InvestmentSchoolActivityContract {
    interface View extends IBaseView {
        void getInvestmentSchoolSuccess(List<InvestmentSchoolEntity> listEntity);
    }

    interface Presenter extends IBasePresenter<View> {
        void getInvestmentSchool();
    }

    interface Model {
        void getInvestmentSchool(HttpCallBack<List<InvestmentSchoolEntity>> httpCallBack);
    }
}
