/*
 * Offers two logins, one by phone and code and one by phone and password, all as strings. Each
 * Model method reports through a raw HttpCallBack, and the View has the one loginSuccess, taking a
 * UserInfo, for either.
 */
package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;
import com.minoto.news.entity.UserInfo;
import com.minoto.news.http.HttpCallBack;

public interface NewLoginActivityContract {
    interface View extends IBaseView {
        void loginSuccess(UserInfo info);
    }

    interface Presenter extends IBasePresenter<View> {
        void loginByCode(String phone, String code);

        void loginByPSw(String phone, String pwd);
    }

    interface Model {
        void loginByCode(String phone, String code, HttpCallBack callBack);

        void loginByPSw(String phone, String pwd, HttpCallBack callBack);
    }
}
