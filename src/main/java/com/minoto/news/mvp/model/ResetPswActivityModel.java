package com.minoto.news.mvp.model;

import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.ResetPswActivityContract;

/**
 * Both password fields are sent as given; no match check is done here.
 */
public class ResetPswActivityModel implements ResetPswActivityContract.Model{

    @Override
    public void resetPsw(String username, String password, String rePassword, HttpCallBack<String> httpCallBack) {
        RequestUtils.resetPsw(username, password,rePassword,httpCallBack);
    }
}
