package com.minoto.news.mvp.model;

import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.NewRegisterActivityContract;

public class NewRegisterActivityModel implements NewRegisterActivityContract.Model {
    @Override
    public void registerAccount(String nickName,String phone, String password,String code, HttpCallBack<String> stringHttpCallBack) {
        RequestUtils.registerAccount(nickName,phone,password,code,stringHttpCallBack);
    }
}
