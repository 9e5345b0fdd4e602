package com.minoto.news.mvp.model;

import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.ReviewReflectionEditActivityContract;

/**
 * Same field set as OperateEditActivityModel; edit only adds the leading id of the entry to
 * change.
 */
public class ReviewReflectionEditActivityModel implements ReviewReflectionEditActivityContract.Model {

    @Override
    public void addReviewReflection(String type, String title, String content, String draft, HttpCallBack<String> httpCallBack) {
        RequestUtils.addReviewReflection(type, title, content, draft, httpCallBack);
    }

    @Override
    public void editReviewReflection(String id, String type, String title, String content, String draft, HttpCallBack<String> httpCallBack) {
        RequestUtils.editReviewReflection(id, type, title, content, draft, httpCallBack);
    }
}
