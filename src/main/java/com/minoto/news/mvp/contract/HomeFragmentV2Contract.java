/*
 * Declares empty View, Presenter and Model interfaces; they only inherit IBaseView and
 * IBasePresenter typed on this View.
 */
package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;

public interface HomeFragmentV2Contract {
    interface View extends IBaseView {

    }

    interface Presenter extends IBasePresenter<View> {

    }

    interface Model {

    }
}
