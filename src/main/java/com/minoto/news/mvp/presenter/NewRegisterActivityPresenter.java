package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.mvp.contract.NewRegisterActivityContract;
import com.minoto.news.mvp.model.NewRegisterActivityModel;

public class NewRegisterActivityPresenter extends BasePresenter<NewRegisterActivityContract.View,NewRegisterActivityModel> implements NewRegisterActivityContract.Presenter {


    /**
     * All four values go to the model as given. The craptcha spelling is kept through the model
     * call.
     */
    @Override
    public void registerAccount(String phone, String craptcha, String password, String nickName) {
        mModel.registerAccount(phone, craptcha, password, nickName, new HttpCallBack<String>() {
            @Override
            public void success(String data, String msg) {
                // No user data comes back on registration. Data and msg are discarded.
                mView.onRegisterSuccess();
            }

            @Override
            public void failure(String code, String msg) {
                mView.toast(msg);
            }
        });
    }
}
