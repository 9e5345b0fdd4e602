/*
 * Has no members, so BasePresenter, typed with this contract's view and this model, supplies
 * everything.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.mvp.contract.XiaoLuoActivityContract;
import com.minoto.news.mvp.model.XiaoLuoActivityModel;

public class XiaoLuoActivityPresenter extends BasePresenter<XiaoLuoActivityContract.View, XiaoLuoActivityModel> implements XiaoLuoActivityContract.Presenter {
}
