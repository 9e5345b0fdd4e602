package com.minoto.news.util;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Glide wrappers for loading a URL (or file path) into an ImageView.
 */
public class GlideUtils {

    public static void loadImage(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }

    /**
     * placeholder shows while loading and stays when the load fails or url is empty.
     */
    public static void loadImage(ImageView view, @DrawableRes int placeholder, String url) {
        Glide.with(view).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    /**
     * Bypasses the memory and disk caches, for an image that changes under the same URL.
     */
    public static void loadImageNoCache(ImageView view, String url) {
        Glide.with(view).load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(view);
    }
}
