package com.minoto.news.mvp.model;

import com.minoto.news.entity.CalendarContentEntity;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.ReviewReflectionActivityContract;

import java.util.List;

/**
 * Same shape as OperateActivityModel: a list by date and direction and a delete by id, both
 * forwarded unchanged.
 */
public class ReviewReflectionActivityModel implements ReviewReflectionActivityContract.Model {

    @Override
    public void getReviewReflectionList(String date, String direction, HttpCallBack<List<CalendarContentEntity>> httpCallBack) {
        RequestUtils.getReviewReflectionList(date, direction, httpCallBack);
    }

    @Override
    public void deleteReflectionInfo(String id, HttpCallBack<String> httpCallBack) {
        RequestUtils.deleteReflectionInfo(id, httpCallBack);
    }
}
