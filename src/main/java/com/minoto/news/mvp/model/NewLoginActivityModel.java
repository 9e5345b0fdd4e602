package com.minoto.news.mvp.model;

import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.NewLoginActivityContract;

/**
 * Password login and code login both take the phone first; the callbacks are raw.
 */
public class NewLoginActivityModel implements NewLoginActivityContract.Model {
    @Override
    public void loginByPSw(String phone, String password, HttpCallBack callBack) {
        RequestUtils.loginByPSW(phone,password,callBack);
    }

    @Override
    public void loginByCode(String phone, String code, HttpCallBack callBack) {
        RequestUtils.loginByCode(phone,code,callBack);
    }
}
