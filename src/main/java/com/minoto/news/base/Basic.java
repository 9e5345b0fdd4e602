/*
 * Static holder for the current FragmentActivity and the App instance; callers store them with the
 * setters and read them back anywhere without passing a Context.
 */
package com.minoto.news.base;

import android.content.res.Resources;

import androidx.fragment.app.FragmentActivity;

/**
 * Description: 基础类
 */
public class Basic {
    /**
     * Activity
     */
    private static FragmentActivity Activity;
    /**
     * 应用实例
     */
    private static App AppContext;

    public static void setActivity(FragmentActivity activity) {
        Activity = activity;
    }

    public static FragmentActivity getActivity() {
        return Activity;
    }

    protected static App getAppContext() {
        return AppContext;
    }

    public static void setAppContext(App mAppContext) {
        Basic.AppContext = mAppContext;
    }

    /**
     * Delegates to the stored App, so setAppContext must run before this; while App is null the
     * call throws NullPointerException.
     */
    public static Resources getResources() {
        return getAppContext().getResources();
    }
}
