package com.minoto.news.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to px. The one-argument form reads the system display metrics, so it also works in static
 * initialisers before any Context exists.
 */
public class DisplayUtil {

    /**
     * Takes int, float and double dp alike.
     */
    public static int dip2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context ctx, float dp) {
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }
}
