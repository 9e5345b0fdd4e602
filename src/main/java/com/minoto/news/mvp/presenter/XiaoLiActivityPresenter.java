/*
 * Declares nothing of its own; all behaviour comes from BasePresenter with these view and model
 * types.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.mvp.contract.XiaoLiActivityContract;
import com.minoto.news.mvp.model.XiaoLiActivityModel;

public class XiaoLiActivityPresenter extends BasePresenter<XiaoLiActivityContract.View, XiaoLiActivityModel> implements XiaoLiActivityContract.Presenter {

}
