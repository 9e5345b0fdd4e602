/*
 * Loads one page of home news for a type and returns the list to the view together with that type.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.entity.HomeNewsInfoEntity;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.mvp.contract.HomeFragmentContract;
import com.minoto.news.mvp.model.HomeFragmentModel;

import java.util.List;

public class HomeFragmentPresenter extends BasePresenter<HomeFragmentContract.View, HomeFragmentModel>
        implements HomeFragmentContract.Presenter {

    @Override
    public void getHomeInfo(String type, String page, String pageSize) {
        mModel.getHomeInfo(type, page, pageSize, new HttpCallBack<List<HomeNewsInfoEntity>>() {
            @Override
            public void success(List<HomeNewsInfoEntity> response, String data) {
                // type is the captured method argument, echoed back so the view can match the list
                // to the type it asked for.
                mView.onGetHomeSuccess(type, response);
            }
        });
    }
}
