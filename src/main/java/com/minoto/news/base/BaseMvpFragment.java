/*
 * Builds the presenter named by the fragment's type argument through its no-argument constructor,
 * subscribes this fragment, and joins EventBus when isRegisterEventBus returns true. onDestroy
 * leaves EventBus in BaseFragment, then unsubscribes the presenter.
 */
package com.minoto.news.base;

import android.os.Bundle;

import de.greenrobot.event.EventBus;

import java.lang.reflect.ParameterizedType;

/**
 * @ContentView fragment with a presenter built from the type argument and subscribed to this view.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment implements IBaseView {
    protected P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast needs a direct subclass with a real type argument; a subclass of a concrete
        // subclass has a plain Class here and fails.
        Class<P> presenterClass = (Class<P>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            mPresenter = presenterClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        mPresenter.subscribe(this);
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.unSubscribe();
    }
}
