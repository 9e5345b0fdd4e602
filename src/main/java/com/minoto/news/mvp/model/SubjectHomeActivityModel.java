package com.minoto.news.mvp.model;

import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.SubjectHomeActivityContract;

/**
 * description: 专辑首页
 */
public class SubjectHomeActivityModel implements SubjectHomeActivityContract.Model {
    /**
     * The hot list is requested per class id and page; both pass through unchanged.
     */
    @Override
    public void getSubjectHot(String classId,String page, HttpCallBack httpCallBack) {
        RequestUtils.getSubjectHot(classId,page,httpCallBack);
    }
}
