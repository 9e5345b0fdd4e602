/*
 * Gives fragments their view through xUtils injection of the @ContentView layout, a toast helper,
 * and EventBus cleanup on destroy.
 */
package com.minoto.news.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import de.greenrobot.event.EventBus;

import org.xutils.x;

/**
 * Fragment whose view comes from its @ContentView layout through xUtils injection; it leaves
 * EventBus when destroyed.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // BaseFragment never registers itself; this removes whatever a subclass registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected boolean isRegisterEventBus() {
        // Read by the MVP and view-model subclasses, which register in their onCreate.
        return false;
    }

    public void toast(String msg) {
        // getContext is null once the fragment is detached, and late toasts are then dropped.
        if (!TextUtils.isEmpty(msg) && getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
