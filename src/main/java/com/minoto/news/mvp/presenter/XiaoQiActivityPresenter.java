package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.entity.HomeNewsInfoEntity;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.mvp.contract.XiaoQiActivityContract;
import com.minoto.news.mvp.model.XiaoQiActivityModel;

import java.util.List;

public class XiaoQiActivityPresenter extends BasePresenter<XiaoQiActivityContract.View, XiaoQiActivityModel> implements XiaoQiActivityContract.Presenter {

    /**
     * Requests one page of home news items of the given type.
     */
    @Override
    public void getHomeInfo(String type, String page, String pageSize) {
        mModel.getHomeInfo(type, page, pageSize, new HttpCallBack<List<HomeNewsInfoEntity>>() {
            @Override
            public void success(List<HomeNewsInfoEntity> data, String msg) {
                // The type is passed back with the list so the view can tell which type request
                // this list answers.
                mView.onGetHomeSuccess(type, data);
            }

            @Override
            public void failure(String code, String msg) {
                // The view's toast also ends the refresh and load-more spinners.
                mView.toast(msg);
            }
        });
    }
}
