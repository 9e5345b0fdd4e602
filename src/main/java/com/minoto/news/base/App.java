/*
 * Sets up the process. Before onCreate, attachBaseContext readies preferences and wraps the base
 * context in the stored language. onCreate records the instance, starts xUtils, gives Basic the
 * app context and registers lifecycle callbacks. Those callbacks keep ActivityStack in step with
 * created and destroyed activities and point Basic at the latest created or resumed
 * FragmentActivity. initOneKeyLogin runs only when called.
 */
package com.minoto.news.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.minoto.news.config.Constant;
import com.minoto.news.helper.PreferencesHelper;
import com.minoto.news.util.LanguageUtil;

import org.xutils.x;

/**
 * Application: xUtils, the app context for Basic, the activity stack and the one-key-login SDK.
 */
public class App extends Application {
    private static final String TAG = "App";
    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // LanguageUtil reads the stored language, so preferences must be ready before onCreate.
        PreferencesHelper.init(base);
        super.attachBaseContext(LanguageUtil.attachBaseContext(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // xUtils must start before any activity is created, because BaseActivity's view injection
        // and the HTTP and database helpers use it.
        x.Ext.init(this);
        Basic.setAppContext(this);
        // Registered in onCreate, before any activity exists, so the first activity is pushed and
        // recorded too.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityStack.getScreenManager().pushActivity(activity);
                // Subclass onCreate bodies already use Basic.getActivity(), before the first resume.
                setCurrent(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Coming back to an activity from another screen makes Basic point at it again.
                setCurrent(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only the stack is updated; Basic keeps whatever activity it last pointed to.
                ActivityStack.getScreenManager().popActivity(activity);
            }
        });
    }

    private static void setCurrent(Activity activity) {
        // Other activities go on the stack but never become Basic's current activity.
        if (activity instanceof FragmentActivity) {
            Basic.setActivity((FragmentActivity) activity);
        }
    }

    /**
     * Starts the ShanYan one-key-login SDK; called once the user has agreed to the privacy terms.
     */
    public void initOneKeyLogin() {
        OneKeyLoginManager.getInstance().init(this, Constant.SHAN_YAN_APPID, new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                // The init result is only logged; nothing else waits on it.
                Log.d(TAG, "one-key login init: " + code + " " + result);
            }
        });
    }
}
