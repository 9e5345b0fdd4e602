/*
 * Loads the payment goods list with no arguments and passes any non-null list to the view. A
 * failure shows the server message as a toast.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.entity.UpgradeVipItemEntity;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.mvp.contract.UpgradeVipActivityContract;
import com.minoto.news.mvp.model.UpgradeVipActivityModel;

import java.util.List;

public class UpgradeVipActivityPresenter extends BasePresenter<UpgradeVipActivityContract.View, UpgradeVipActivityModel> implements UpgradeVipActivityContract.Presenter{

    @Override
    public void getPaymentGoodList() {
        mModel.getPaymentGoodList(new HttpCallBack<List<UpgradeVipItemEntity>>() {
            @Override
            public void success(List<UpgradeVipItemEntity> data, String msg) {
                // A null list triggers no view call at all. An empty list still goes through to
                // getPaymentGoodListSuccess.
                if(data != null){
                    mView.getPaymentGoodListSuccess(data);
                }
            }

            @Override
            public void failure(String errorNo, String strMsg) {
                mView.toast(strMsg);
            }
        });
    }

}
