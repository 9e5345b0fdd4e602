package com.minoto.news.mvp.model;

import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.ResetPswActivityContract;

/**
 * The phone, new password and verification code are sent as given.
 */
public class ResetPswActivityModel implements ResetPswActivityContract.Model{

    @Override
    public void resetPsw(String username, String password, String verifyCode, HttpCallBack<String> httpCallBack) {
        RequestUtils.resetPsw(username, password,verifyCode,httpCallBack);
    }
}
