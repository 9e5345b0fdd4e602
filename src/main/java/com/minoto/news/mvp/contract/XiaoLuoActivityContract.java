/*
 * Declares a contract whose View, Model and Presenter add no methods, so any behaviour comes from
 * the base interfaces.
 */
package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;

public interface XiaoLuoActivityContract {

    interface View extends IBaseView {
    }

    interface Model {

    }

    interface Presenter extends IBasePresenter<View> {
    }
}
