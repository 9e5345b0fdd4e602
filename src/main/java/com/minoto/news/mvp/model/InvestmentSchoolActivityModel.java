/*
 * Implements the Model by passing a callback typed to List<InvestmentSchoolEntity> to
 * RequestUtils.getInvestmentSchool, with no other input.
 */
package com.minoto.news.mvp.model;

import com.minoto.news.entity.InvestmentSchoolEntity;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.InvestmentSchoolActivityContract;

import java.util.List;

public class InvestmentSchoolActivityModel implements InvestmentSchoolActivityContract.Model {
    @Override
    public void getInvestmentSchool(HttpCallBack<List<InvestmentSchoolEntity>> httpCallBack) {
        RequestUtils.getInvestmentSchool(httpCallBack);
    }
}
