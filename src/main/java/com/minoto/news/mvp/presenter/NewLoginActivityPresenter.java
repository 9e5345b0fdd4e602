/*
 * Offers two ways to log in, by phone and password or by phone and code. Both end in the same view
 * callback, loginSuccess, with the returned UserInfo, so the view cannot tell which path
 * succeeded.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.entity.UserInfo;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.mvp.contract.NewLoginActivityContract;
import com.minoto.news.mvp.model.NewLoginActivityModel;

public class NewLoginActivityPresenter extends BasePresenter<NewLoginActivityContract.View,NewLoginActivityModel> implements NewLoginActivityContract.Presenter {


    @Override
    public void loginByPSw(String phone, String pSw) {
        mModel.loginByPSw(phone, pSw, new HttpCallBack<UserInfo>() {
            @Override
            public void success(UserInfo userInfo, String msg) {
                // UserInfo is passed on without a null check.
                mView.loginSuccess(userInfo);
            }

            @Override
            public void failure(String code, String msg) {
                mView.toast(msg);
            }
        });
    }

    @Override
    public void loginByCode(String phone, String code) {
        mModel.loginByCode(phone, code, new HttpCallBack<UserInfo>() {
            @Override
            public void success(UserInfo userInfo, String msg) {
                mView.loginSuccess(userInfo);
            }

            // The callback's parameter named code holds the error code and shadows the method's
            // verification-code argument inside this method; only msg is shown.
            @Override
            public void failure(String code, String msg) {
                mView.toast(msg);
            }
        });
    }
}
