package com.minoto.news.mvp.model;

import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.SubjectHomeActivityContract;

/**
 * description: 专辑首页
 */
public class SubjectHomeActivityModel implements SubjectHomeActivityContract.Model {
    /**
     * The list is requested by the hot flag and search text; both pass through unchanged.
     */
    @Override
    public void getSubjectHot(String isHot,String search, HttpCallBack httpCallBack) {
        RequestUtils.getSubjectHot(isHot,search,httpCallBack);
    }
}
