/*
 * Creates or updates an operational entry through the model from a title, content, date and owner;
 * editOperational also takes the id of the entry to change.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.mvp.contract.OperateEditActivityContract;
import com.minoto.news.mvp.model.OperateEditActivityModel;

public class OperateEditActivityPresenter extends BasePresenter<OperateEditActivityContract.View,OperateEditActivityModel> implements OperateEditActivityContract.Presenter {


    @Override
    public void addOperational(String title, String content, String date, String owner) {
        mModel.addOperational(title, content, date, owner, new HttpCallBack<String>() {
            @Override
            public void success(String data, String msg) {
                mView.addSuccess();
            }

            @Override
            public void failure(String code, String msg) {
                mView.toast(msg);
            }
        });
    }

    @Override
    public void editOperational(String id, String title, String content, String date, String owner) {
        mModel.editOperational(id, title, content, date, owner, new HttpCallBack<String>() {
            @Override
            public void success(String data, String msg) {
                // Editing reports success through addSuccess, the same callback that adding uses,
                // so the view handles both outcomes in one place and cannot tell them apart from
                // the call alone.
                mView.addSuccess();
            }

            @Override
            public void failure(String code, String msg) {
                mView.toast(msg);
            }
        });
    }
}
