package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;
import com.minoto.news.http.HttpCallBack;

public interface ResetPswActivityContract {
    interface View extends IBaseView {
        void onSetSuccess();
    }

    interface Model {
        /**
         * The new password and the verification code arrive as separate Strings, in this order.
         */
        void resetPsw(String phone,String newPwd,String code, HttpCallBack<String> stringHttpCallBack);
    }

    interface Presenter extends IBasePresenter<View> {
        void resetPsw(String phone,String newPwd,String code);
    }
}
