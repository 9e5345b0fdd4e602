/*
 * Sends a keyword search to the model and hands any non-null result to the view. Failures are
 * shown as a toast of the server message.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.entity.SearchEntity;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.mvp.contract.SearchActivityContract;
import com.minoto.news.mvp.model.SearchActivityModel;

public class SearchActivityPresenter extends BasePresenter<SearchActivityContract.View, SearchActivityModel> implements SearchActivityContract.Presenter {

    @Override
    public void searchByKey(String keyWord) {
        mModel.searchByKey(keyWord, new HttpCallBack<SearchEntity>() {
            @Override
            public void success(SearchEntity data, String msg) {
                // A null result is dropped silently. The view then gets neither searchSuccess nor
                // a toast for that search.
                if (data != null){
                    mView.searchSuccess(data);
                }
            }

            @Override
            public void failure(String errorNo, String strMsg) {
                mView.toast(strMsg);
            }
        });
    }
}
