/*
 * Asks the model for a list of DatePOList entries for one market and forwards the result to the
 * view, or shows the server message as a toast. mView and mModel come from BasePresenter, so the
 * model must be set before getIPOList runs and the view before the callback fires.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.entity.DatePOList;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.mvp.contract.IPOActivityContract;
import com.minoto.news.mvp.model.IPOActivityModel;

import java.util.List;

public class IPOActivityPresenter extends BasePresenter<IPOActivityContract.View, IPOActivityModel> implements IPOActivityContract.Presenter {


    /**
     * Loads the IPO entries for one market. The market string goes to the model unchanged.
     */
    @Override
    public void getIPOList(String ipoMarket) {
        mModel.getIPOList(ipoMarket, new HttpCallBack<List<DatePOList>>() {
            @Override
            public void success(List<DatePOList> datePOLists, String msg) {
                // A null list is dropped and the view gets no call at all on that path, while an
                // empty list still reaches getIPOListSuccess.
                if (datePOLists != null){
                    mView.getIPOListSuccess(datePOLists);
                }
            }

            @Override
            public void failure(String code, String msg) {
                mView.toast(msg);
            }
        });
    }
}
