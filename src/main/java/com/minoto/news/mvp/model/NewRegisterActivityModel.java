/*
 * Implements the Model by passing the username, password, user code and verify code to
 * RequestUtils.registerAccount in the same order. All four are Strings, so swapping any of them
 * still compiles.
 */
package com.minoto.news.mvp.model;

import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.NewRegisterActivityContract;

public class NewRegisterActivityModel implements NewRegisterActivityContract.Model {
    @Override
    public void registerAccount(String username,String password, String userCode,String verifyCode, HttpCallBack<String> stringHttpCallBack) {
        RequestUtils.registerAccount(username,password,userCode,verifyCode,stringHttpCallBack);
    }
}
