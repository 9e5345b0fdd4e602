/*
 * Implements the Model by sending the feedback content to RequestUtils.feedBack with a
 * String-typed callback.
 */
package com.minoto.news.mvp.model;

import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.FeedBackActivityContract;

public class FeedBackActivityModel implements FeedBackActivityContract.Model {
    @Override
    public void feedBack(String content, HttpCallBack<String> stringHttpCallBack) {
        RequestUtils.feedBack(content,stringHttpCallBack);
    }
}
