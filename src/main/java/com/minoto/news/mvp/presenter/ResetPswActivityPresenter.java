/*
 * Sends the phone number, new password and code to the model in one request. On success it calls
 * the view's onSetSuccess and drops the returned data and message. On failure it only toasts the
 * server message and ignores the error number.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.mvp.contract.ResetPswActivityContract;
import com.minoto.news.mvp.model.ResetPswActivityModel;

public class ResetPswActivityPresenter extends BasePresenter<ResetPswActivityContract.View, ResetPswActivityModel> implements ResetPswActivityContract.Presenter {

    @Override
    public void resetPsw(String phone, String psw, String code) {
        mModel.resetPsw(phone, psw, code, new HttpCallBack<String>() {
            @Override
            public void success(String data, String msg) {
                mView.onSetSuccess();
            }

            @Override
            public void failure(String errorNo, String strMsg) {
                mView.toast(strMsg);
            }
        });
    }
}
