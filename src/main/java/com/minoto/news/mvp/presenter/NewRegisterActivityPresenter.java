/*
 * Submits an account registration to the model and calls onRegisterSuccess with no data when it
 * succeeds; on failure the server message is shown as a toast.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.mvp.contract.NewRegisterActivityContract;
import com.minoto.news.mvp.model.NewRegisterActivityModel;

public class NewRegisterActivityPresenter extends BasePresenter<NewRegisterActivityContract.View,NewRegisterActivityModel> implements NewRegisterActivityContract.Presenter {


    /**
     * All four values go to the model as given.
     */
    @Override
    public void registerAccount(String username, String password, String userCode, String verifyCode) {
        mModel.registerAccount(username, password, userCode, verifyCode, new HttpCallBack<String>() {
            @Override
            public void success(String data, String msg) {
                // The data string returned by the model is discarded, so nothing from the response
                // reaches the view.
                mView.onRegisterSuccess();
            }

            @Override
            public void failure(String code, String msg) {
                mView.toast(msg);
            }
        });
    }
}
