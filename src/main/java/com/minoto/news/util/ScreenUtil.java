package com.minoto.news.util;

import android.content.Context;

/**
 * Screen metrics of one Context; getInstance keeps the first one it is given.
 */
public class ScreenUtil {
    private static ScreenUtil instance;
    private final Context context;

    private ScreenUtil(Context context) {
        this.context = context;
    }

    public static ScreenUtil getInstance(Context ctx) {
        if (instance == null) {
            instance = new ScreenUtil(ctx.getApplicationContext());
        }
        return instance;
    }

    /**
     * Screen width in px.
     */
    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
