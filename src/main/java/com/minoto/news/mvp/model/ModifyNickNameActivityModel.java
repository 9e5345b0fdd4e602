/*
 * Implements the Model by passing the id, image path and nickname, in that order, to
 * RequestUtils.editUserInfo with a String-typed callback.
 */
package com.minoto.news.mvp.model;

import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.ModifyNickNameActivityContract;

public class ModifyNickNameActivityModel implements ModifyNickNameActivityContract.Model {
    @Override
    public void editUserInfo(String id, String imgPath, String nickName, HttpCallBack<String> stringHttpCallBack) {
        RequestUtils.editUserInfo(id, imgPath, nickName, stringHttpCallBack);
    }
}
