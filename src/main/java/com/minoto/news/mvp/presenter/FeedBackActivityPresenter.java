/*
 * Sends feedback text through the model and tells the view once the server accepts it. Failures
 * show the server message as a toast.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.mvp.contract.FeedBackActivityContract;
import com.minoto.news.mvp.model.FeedBackActivityModel;

public class FeedBackActivityPresenter extends BasePresenter<FeedBackActivityContract.View, FeedBackActivityModel>
        implements FeedBackActivityContract.Presenter {
    @Override
    public void feedBack(String content) {
        mModel.feedBack(content, new HttpCallBack<String>() {
            @Override
            public void success(String response, String data) {
                // The response body is ignored; any success counts as accepted.
                mView.feedBackSuccess();
            }

            @Override
            public void failure(String error, String msg) {
                mView.toast(msg);
            }
        });
    }
}
