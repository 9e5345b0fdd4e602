/*
 * Sends a user-info edit made of an id, an image path and a nickname to the model, and tells the
 * view when it succeeds.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.mvp.contract.ModifyNickNameActivityContract;
import com.minoto.news.mvp.model.ModifyNickNameActivityModel;

public class ModifyNickNameActivityPresenter extends BasePresenter<ModifyNickNameActivityContract.View,ModifyNickNameActivityModel> implements ModifyNickNameActivityContract.Presenter {
    /**
     * Sets the user's nickname, and the avatar too when imgPath is not empty.
     */
    @Override
    public void editUserInfo(String id, String imgPath, String nickName) {
        mModel.editUserInfo(id, imgPath, nickName, new HttpCallBack<String>() {
            @Override
            public void success(String data, String msg) {
                // Both the returned data string and msg are ignored, and modifySuccess takes no
                // arguments, so nothing from the response is passed back to the view.
                mView.modifySuccess();
            }

            @Override
            public void failure(String code, String msg) {
                mView.toast(msg);
            }
        });
    }
}
