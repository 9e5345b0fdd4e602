/*
 * Create and edit calls for an operational entry, both passed unchanged to RequestUtils and
 * answered through a String callback.
 */
package com.minoto.news.mvp.model;

import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.OperateEditActivityContract;

public class OperateEditActivityModel implements OperateEditActivityContract.Model {

    @Override
    public void addOperational(String title, String content, String date, String owner, HttpCallBack<String> httpCallBack) {
        RequestUtils.addOperational(title, content, date, owner, httpCallBack);
    }

    @Override
    public void editOperational(String id, String title, String content, String date, String owner, HttpCallBack<String> httpCallBack) {
        // Edit takes the same fields as add plus a leading id naming the entry to change.
        RequestUtils.editOperational(id, title, content, date, owner, httpCallBack);
    }
}
