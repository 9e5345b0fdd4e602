package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;
import com.minoto.news.http.HttpCallBack;

/**
 * Username (the phone), password, user code and verification code are passed as separate strings.
 * The success call carries no data.
 */
public interface NewRegisterActivityContract {
    interface View extends IBaseView {
        void onRegisterSuccess();
    }

    interface Presenter extends IBasePresenter<View> {
        void registerAccount(String username, String password, String userCode, String verifyCode);
    }

    interface Model {
        void registerAccount(String username, String password, String userCode, String verifyCode, HttpCallBack<String> callBack);
    }
}
