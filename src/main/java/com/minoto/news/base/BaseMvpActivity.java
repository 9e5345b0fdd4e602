/*
 * Builds the presenter named by the subclass's type argument, subscribes this activity as its view
 * before the layout is set, and unsubscribes it on destroy; toast forwards to showToast.
 */
package com.minoto.news.base;

import android.os.Bundle;

import java.lang.reflect.ParameterizedType;

/**
 * Activity with a presenter built from the type argument and subscribed to this view.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements IBaseView {
    protected P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The concrete class must extend BaseMvpActivity directly with a real type, and the
        // presenter needs a no-argument constructor, or onCreate throws.
        Class<P> presenterClass = (Class<P>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            mPresenter = presenterClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        // The presenter is subscribed before super.onCreate, so it already has its view while the
        // layout is set and injected.
        mPresenter.subscribe(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unSubscribe();
    }

    @Override
    public void toast(String msg) {
        showToast(msg);
    }
}
