/*
 * Adds nothing to BasePresenter and implements no presenter contract; it only binds these view and
 * model types.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.mvp.contract.SelectedLogicActivityContract;
import com.minoto.news.mvp.model.SelectedLogicActivityModel;

public class SelectedLogicActivityPresenter extends BasePresenter<SelectedLogicActivityContract.View, SelectedLogicActivityModel> {
}
