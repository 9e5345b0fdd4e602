package com.minoto.news.mvp.model;

import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.IPOActivityContract;

public class IPOActivityModel implements IPOActivityContract.Model {

    /**
     * Holds no state and passes the id to RequestUtils.getIPOList.
     */
    @Override
    public void getIPOList(String id, HttpCallBack callBack) {
        RequestUtils.getIPOList(id,callBack);
    }
}
