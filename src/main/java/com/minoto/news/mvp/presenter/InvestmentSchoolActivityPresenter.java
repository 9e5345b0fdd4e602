/*
 * Loads the InvestmentSchoolEntity list with no parameters and relays it to the view, and turns
 * any failure into a toast of the server message.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.entity.InvestmentSchoolEntity;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.mvp.contract.InvestmentSchoolActivityContract;
import com.minoto.news.mvp.model.InvestmentSchoolActivityModel;

import java.util.List;

public class InvestmentSchoolActivityPresenter extends BasePresenter<InvestmentSchoolActivityContract.View,InvestmentSchoolActivityModel> implements InvestmentSchoolActivityContract.Presenter {


    @Override
    public void getInvestmentSchool() {
        mModel.getInvestmentSchool(new HttpCallBack<List<InvestmentSchoolEntity>>() {

            @Override
            public void success(List<InvestmentSchoolEntity> investmentSchoolEntities, String msg) {
                // The list goes to the view without a null check, and the success message msg is
                // thrown away.
                mView.getInvestmentSchoolSuccess(investmentSchoolEntities);
            }

            @Override
            public void failure(String code, String msg) {
                mView.toast(msg);
            }
        });
    }
}
