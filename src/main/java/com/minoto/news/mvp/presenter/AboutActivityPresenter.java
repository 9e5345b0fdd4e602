/*
 * Loads the about-us entries through the model and shows only the first one to the view. A failure
 * is reported to the view as a toast of the server message.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.entity.AboutUsEntity;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.mvp.contract.AboutActivityContract;
import com.minoto.news.mvp.model.AboutActivityModel;

import java.util.List;

public class AboutActivityPresenter extends BasePresenter<AboutActivityContract.View, AboutActivityModel>
        implements AboutActivityContract.Presenter {
    @Override
    public void getAboutUs() {
        mModel.getAboutUs(new HttpCallBack<List<AboutUsEntity>>() {
            @Override
            public void success(List<AboutUsEntity> response, String data) {
                // A null or empty list makes no view call, so the screen gets nothing. With three
                // entries, only index 0 is used.
                if (response != null && response.size() > 0) {
                    mView.getAboutUsSuccess(response.get(0));
                }
            }

            @Override
            public void failure(String error, String msg) {
                mView.toast(msg);
            }
        });
    }
}
