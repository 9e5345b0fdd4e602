/*
 * Implements the topic Model by passing the id and the raw callback straight to
 * RequestUtils.getInvestmentSchoolDetail.
 */
package com.minoto.news.mvp.model;

import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.InvestmentInvestmentSchoolTopicActivityContract;

public class InvestmentSchoolTopicActivityModel implements InvestmentInvestmentSchoolTopicActivityContract.Model {
    @Override
    public void getInvestmentSchoolDetail(String id, HttpCallBack httpCallBack) {
        RequestUtils.getInvestmentSchoolDetail(id,httpCallBack);
    }
}
