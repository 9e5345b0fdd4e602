package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;
import com.minoto.news.entity.DatePOList;
import com.minoto.news.http.HttpCallBack;

import java.util.List;

/**
 * Queries by a market given as a string. The View receives a list of DatePOList.
 */
public interface IPOActivityContract {
    interface View extends IBaseView {
        void getIPOListSuccess(List<DatePOList> datePOLists);
    }

    interface Presenter extends IBasePresenter<View> {
        void getIPOList(String ipoMarket);
    }

    interface Model {
        void getIPOList(String ipoMarket, HttpCallBack httpCallBack);
    }
}
