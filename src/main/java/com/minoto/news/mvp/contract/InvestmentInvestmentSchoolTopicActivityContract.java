/*
 * Fetches one investment school detail by a cid string. The Model reports through a raw
 * HttpCallBack, and the View receives a single InvestmentSchoolDetailEntity.
 */
package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;
import com.minoto.news.entity.InvestmentSchoolDetailEntity;
import com.minoto.news.http.HttpCallBack;

public interface InvestmentInvestmentSchoolTopicActivityContract {
    interface View extends IBaseView{
        void getInvestmentSchoolSuccess(InvestmentSchoolDetailEntity basicData);
    }

    interface Presenter extends IBasePresenter<View>{
        void getInvestmentSchoolDetail(String cid);
    }

    interface Model{
        void getInvestmentSchoolDetail(String cid,HttpCallBack callBack);
    }
}
