/*
 * Create and edit calls for a review reflection, passed unchanged to RequestUtils and answered
 * through a String callback.
 */
package com.minoto.news.mvp.model;

import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.ReviewReflectionEditActivityContract;

public class ReviewReflectionEditActivityModel implements ReviewReflectionEditActivityContract.Model {

    @Override
    public void addReviewReflection(String title, String content, String date, String owner, HttpCallBack<String> httpCallBack) {
        RequestUtils.addReviewReflection(title, content, date, owner, httpCallBack);
    }

    @Override
    public void editReviewReflection(String id, String title, String content, String date, String owner, HttpCallBack<String> httpCallBack) {
        // Edit differs from add only by the leading id; since every argument is a String, swapping
        // two of them would still compile.
        RequestUtils.editReviewReflection(id, title, content, date, owner, httpCallBack);
    }
}
