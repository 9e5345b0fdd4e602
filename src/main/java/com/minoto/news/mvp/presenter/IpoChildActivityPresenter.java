/*
 * Requests one IpoChildEntity for an id and forwards it to the view on success, and shows the
 * server message as a toast on failure.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.entity.IpoChildEntity;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.mvp.contract.IpoChildActivityContract;
import com.minoto.news.mvp.model.IpoChildActivityModel;

public class IpoChildActivityPresenter extends BasePresenter<IpoChildActivityContract.View,IpoChildActivityModel> implements IpoChildActivityContract.Presenter {
    @Override
    public void getIPOChild(String id) {
        mModel.getIPOChild(id, new HttpCallBack<IpoChildEntity>() {
            @Override
            public void success(IpoChildEntity ipoChildEntity, String msg) {
                // A null entity is ignored, and the view then gets neither a result nor a toast.
                if (ipoChildEntity != null){
                    mView.getIPOChildSuccess(ipoChildEntity);
                }
            }

            @Override
            public void failure(String code, String msg) {
                mView.toast(msg);
            }
        });

    }
}
