/*
 * Declares no methods or fields; it relies entirely on BasePresenter, typed with these view and
 * model classes.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.mvp.contract.XiaoXinActivityContract;
import com.minoto.news.mvp.model.XiaoXinActivityModel;

public class XiaoXinActivityPresenter extends BasePresenter<XiaoXinActivityContract.View, XiaoXinActivityModel> implements XiaoXinActivityContract.Presenter {

}
