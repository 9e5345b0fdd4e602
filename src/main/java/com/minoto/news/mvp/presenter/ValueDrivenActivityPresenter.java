package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.entity.CycleAndValueDrivenEntity;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.mvp.contract.ValueDrivenActivityContract;
import com.minoto.news.mvp.model.ValueDrivenActivityModel;

import java.util.List;

public class ValueDrivenActivityPresenter extends BasePresenter<ValueDrivenActivityContract.View, ValueDrivenActivityModel> implements ValueDrivenActivityContract.Presenter{

    @Override
    public void getValueDriven(String type) {
        // Value-driven entries are loaded for one type and passed on as received, including a null
        // or empty list. Errors reach the user only as a toast.
        mModel.getValueDriven(type, new HttpCallBack<List<CycleAndValueDrivenEntity>>() {
            @Override
            public void success(List<CycleAndValueDrivenEntity> data, String msg) {
                mView.getValueDrivenSuccess(data);
            }

            @Override
            public void failure(String errorNo, String strMsg) {
                mView.toast(strMsg);
            }
        });
    }

}
