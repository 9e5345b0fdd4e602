/*
 * Binds the LargeModelFragmentContract view to LargeModelFragmentModel on BasePresenter and
 * declares nothing else, so all its behavior is inherited.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.mvp.contract.LargeModelFragmentContract;
import com.minoto.news.mvp.model.LargeModelFragmentModel;

public class LargeModelFragmentPresenter extends BasePresenter<LargeModelFragmentContract.View,LargeModelFragmentModel> implements LargeModelFragmentContract.Presenter {
}
