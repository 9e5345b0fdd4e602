/*
 * Pairs the HomeFragmentV2Contract view with HomeFragmentV2Model on BasePresenter and adds no
 * methods, so all its behavior comes from the base class.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.mvp.contract.HomeFragmentV2Contract;
import com.minoto.news.mvp.model.HomeFragmentV2Model;

public class HomeFragmentV2Presenter extends BasePresenter<HomeFragmentV2Contract.View,HomeFragmentV2Model> implements HomeFragmentV2Contract.Presenter {

}
