/*
 * Gets the fragment's view model from ViewModelProvider, scoped to this fragment, by the first
 * type argument's class, calls initDataListener, then joins EventBus when isRegisterEventBus
 * returns true.
 */
package com.minoto.news.base;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import de.greenrobot.event.EventBus;

import java.lang.reflect.ParameterizedType;

/**
 * @ContentView fragment with a view model of the type argument; initDataListener() is called once
 * it exists.
 */
public abstract class BaseViewModelFragment<VM extends BaseViewModel> extends BaseFragment {
    protected VM viewModel;

    protected abstract void initDataListener();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<VM> vmClass = (Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        viewModel = new ViewModelProvider(this).get(vmClass);
        // Runs in onCreate, before onCreateView injects the views, so listeners must not touch
        // injected views yet.
        initDataListener();
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    protected void showToast(String msg) {
        // Forwards to BaseFragment.toast, which drops messages once the fragment is detached.
        toast(msg);
    }
}
