/*
 * Sets up every activity. onCreate sets the layout from getRootView, injects xUtils views and
 * joins EventBus when isRegisterEventBus returns true, and onDestroy leaves it. The title bar is
 * bound only by enableTitleDelegate, which needs the layout, so subclasses call it after
 * super.onCreate.
 */
package com.minoto.news.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.minoto.news.util.LanguageUtil;

import de.greenrobot.event.EventBus;

import org.xutils.x;

/**
 * Base of every activity: content view from getRootView(), xUtils injection, optional EventBus
 * registration, the common title bar and the app language. initView/initData are hooks that
 * subclasses call themselves.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected String TAG = getClass().getSimpleName();
    protected Activity mActivity;
    private TitleDelegate titleDelegate;

    protected abstract int getRootView();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // The layout must be set before injection, because injection looks up views in it.
        setContentView(getRootView());
        x.view().inject(this);
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checks isRegistered rather than isRegisterEventBus, so a subclass that registered by
        // itself is unregistered too.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * Binds the title bar included from R.layout.layout_bar_title.
     */
    protected void enableTitleDelegate() {
        titleDelegate = new TitleDelegate(this);
    }

    protected TitleDelegate getTitleDelegate() {
        // Null until enableTitleDelegate has run.
        return titleDelegate;
    }

    public void showToast(String msg) {
        // Null or empty messages show nothing.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
