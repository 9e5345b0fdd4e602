package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;
import com.minoto.news.http.HttpCallBack;

/**
 * Phone, password, its confirmation and the code are passed as separate strings. The success call
 * carries no data.
 */
public interface NewRegisterActivityContract {
    interface View extends IBaseView {
        void onRegisterSuccess();
    }

    interface Presenter extends IBasePresenter<View> {
        void registerAccount(String phone, String password, String commitPwd, String code);
    }

    interface Model {
        void registerAccount(String phone, String password, String commitPwd, String code, HttpCallBack<String> callBack);
    }
}
