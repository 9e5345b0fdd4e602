/*
 * Each request is passed to the model, and each callback is routed to the view. A successful load
 * hands the list to the view as received, with no check for null or empty. A successful delete
 * only signals completion and carries no id or data. Either failure shows just the server message
 * as a toast, and the error number is dropped. No state is kept between calls.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.entity.CalendarContentEntity;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.mvp.contract.ReviewReflectionActivityContract;
import com.minoto.news.mvp.model.ReviewReflectionActivityModel;

import java.util.List;

/**
 * Loads review reflections from a date in a direction and deletes single reflections, passing each
 * result to the view.
 */
public class ReviewReflectionActivityPresenter extends BasePresenter<ReviewReflectionActivityContract.View, ReviewReflectionActivityModel> implements ReviewReflectionActivityContract.Presenter {

    @Override
    public void getReviewReflectionList(String date, String direction) {
        mModel.getReviewReflectionList(date, direction, new HttpCallBack<List<CalendarContentEntity>>() {
            @Override
            public void success(List<CalendarContentEntity> data, String msg) {
                mView.getReviewReflectionSuccess(data);
            }

            @Override
            public void failure(String errorNo, String strMsg) {
                mView.toast(strMsg);
            }
        });
    }

    @Override
    public void deleteReflectionInfo(String reflectionId) {
        mModel.deleteReflectionInfo(reflectionId, new HttpCallBack<String>() {
            @Override
            public void success(String data, String msg) {
                // Nothing here reloads the list after a delete, so the view has to refresh it if
                // needed.
                mView.deleteReviewReflectionSuccess();
            }

            @Override
            public void failure(String errorNo, String strMsg) {
                mView.toast(strMsg);
            }
        });
    }

}
