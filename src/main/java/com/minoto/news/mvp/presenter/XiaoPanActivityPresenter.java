/*
 * Has no members; whatever it does comes from BasePresenter, parameterized with these two types.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.mvp.contract.XiaoPanActivityContract;

public class XiaoPanActivityPresenter extends BasePresenter<XiaoPanActivityContract.View, XiaoPanActivityPresenter> implements XiaoPanActivityContract.Presenter {

}
