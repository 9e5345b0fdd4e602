package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;
import com.minoto.news.http.HttpCallBack;

/**
 * User id, image path and nickname are passed as strings in that order. The success call carries
 * no data.
 */
public interface ModifyNickNameActivityContract {
    interface View extends IBaseView {
        void modifySuccess();
    }

    interface Presenter extends IBasePresenter<View> {
        void editUserInfo(String id, String imgPath, String nickName);
    }

    interface Model {
        void editUserInfo(String id, String imgPath, String nickName, HttpCallBack<String> callBack);
    }
}
