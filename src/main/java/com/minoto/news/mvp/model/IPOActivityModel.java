package com.minoto.news.mvp.model;

import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.IPOActivityContract;

public class IPOActivityModel implements IPOActivityContract.Model {

    /**
     * Holds no state and passes the market to RequestUtils.getIPOList.
     */
    @Override
    public void getIPOList(String ipoMarket, HttpCallBack callBack) {
        RequestUtils.getIPOList(ipoMarket,callBack);
    }
}
