/*
 * Fetches a single InvestmentSchoolDetailEntity by id through the model and passes it to the view.
 * The view callback has the same name as the list presenter's getInvestmentSchoolSuccess, but here
 * it receives the detail entity.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.entity.InvestmentSchoolDetailEntity;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.mvp.contract.InvestmentInvestmentSchoolTopicActivityContract;
import com.minoto.news.mvp.model.InvestmentSchoolTopicActivityModel;

public class InvestmentSchoolTopicActivityPresenter extends BasePresenter<InvestmentInvestmentSchoolTopicActivityContract.View,InvestmentSchoolTopicActivityModel> implements InvestmentInvestmentSchoolTopicActivityContract.Presenter {
    @Override
    public void getInvestmentSchoolDetail(String id) {
        mModel.getInvestmentSchoolDetail(id, new HttpCallBack<InvestmentSchoolDetailEntity>() {
            @Override
            public void success(InvestmentSchoolDetailEntity investmentSchoolDetailEntity, String msg) {
               // There is no null check, so a missing detail reaches the view as null.
               mView.getInvestmentSchoolSuccess(investmentSchoolDetailEntity);
            }

            @Override
            public void failure(String code, String msg) {
                mView.toast(msg);
            }
        });
    }
}
