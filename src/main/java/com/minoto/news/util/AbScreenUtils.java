package com.minoto.news.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen helpers for the one-key-login UI configuration.
 */
public class AbScreenUtils {

    public static int dp2px(Context ctx, float dp) {
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Screen width in px, or in dp when inDp is true.
     */
    public static int getScreenWidth(Context ctx, boolean inDp) {
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        return inDp ? (int) (metrics.widthPixels / metrics.density) : metrics.widthPixels;
    }
}
