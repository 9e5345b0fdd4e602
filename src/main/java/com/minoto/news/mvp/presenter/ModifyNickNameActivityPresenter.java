package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.mvp.contract.ModifyNickNameActivityContract;
import com.minoto.news.mvp.model.ModifyNickNameActivityModel;

public class ModifyNickNameActivityPresenter extends BasePresenter<ModifyNickNameActivityContract.View,ModifyNickNameActivityModel> implements ModifyNickNameActivityContract.Presenter {
    /**
     * Sets the field named by fieldName to updateValue for the given user.
     */
    @Override
    public void editUserInfo(String userId, String fieldName, String updateValue) {
        mModel.editUserInfo(userId, fieldName, updateValue, new HttpCallBack<String>() {
            @Override
            public void success(String data, String msg) {
                // The returned data and msg are ignored. Success alone triggers the view.
                mView.modifySuccess();
            }

            @Override
            public void failure(String code, String msg) {
                mView.toast(msg);
            }
        });
    }
}
