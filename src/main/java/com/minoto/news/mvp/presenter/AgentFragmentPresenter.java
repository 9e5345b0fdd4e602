/*
 * Presenter bound to its view and model through BasePresenter, adding no requests of its own.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.mvp.contract.AgentFragmentContract;
import com.minoto.news.mvp.model.AgentFragmentModel;

public class AgentFragmentPresenter extends BasePresenter<AgentFragmentContract.View, AgentFragmentModel>
        implements AgentFragmentContract.Presenter {
}
