/*
 * Base for ListView-style adapters. It holds the Context, a LayoutInflater built from that Context
 * and the backing list, and it answers BaseAdapter's count, item and id queries from that list;
 * subclasses must supply getView. The Glide helpers each load a URL into an ImageView as a bitmap
 * with full disk caching plus a placeholder and an error drawable. They differ only in how they
 * size the image and which drawable they use.
 */
package com.minoto.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.minoto.news.R;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;// 用来保存传进来的Context对象
    protected LayoutInflater mInflater;// 用来加载布局
    protected List<T> valueList;
    /**
     * Keeps the caller's list reference as given, so later changes to that list show up once the
     * adapter is notified.
     */
    public CommonBaseAdapter(Context context, List<T> data) {
        try{
            this.mContext = context;
            this.valueList = data;
            mInflater = LayoutInflater.from(mContext);
        }catch (Exception e){
        }
    }

    /**
     * Starts with an empty list so that addValueList can append without a null check.
     */
    public CommonBaseAdapter(Context context) {
        this.mContext = context;
        this.valueList = new ArrayList<>();
        mInflater = LayoutInflater.from(mContext);
    }

    public List<T> getValueList() {
        return valueList;
    }

    /**
     * Replaces the list reference. A null list makes getCount report 0 and getItem return null.
     * Callers must notify the adapter themselves.
     */
    public void setValueList(List<T> valueList) {
        this.valueList = valueList;
    }

    /**
     * Appends to the current list, which must be non-null and mutable; the list created by the
     * one-argument constructor meets both conditions.
     */
    public void addValueList(List<T> valueList) {
        this.valueList.addAll(valueList);
    }

    @Override
    public int getCount() {
        return valueList ==null ? 0 : valueList.size();
    }

    @Override
    public T getItem(int position) {
        // Only a null list is guarded here. An out-of-range position on a non-null list throws, as
        // List.get does.
        return valueList == null ? null : valueList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so they do not stay stable when items are inserted or
        // removed.
        return position;
    }

    public void loadImage(ImageView imageView, String url) {
        RequestOptions requestOptions = new RequestOptions();
        // Using SIZE_ORIGINAL on both axes asks Glide to decode the image at the source's full
        // size.
        requestOptions.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.placeholder(R.drawable.common_loading);
        requestOptions.error(R.drawable.common_loading);
        Glide.with(mContext)
                .asBitmap().apply(requestOptions)
                .load(url).into(imageView);
    }

    public void loadImage(ImageView imageView, int resizeHeight, String url) {
        RequestOptions requestOptions = new RequestOptions();
        // AT_MOST downsampling only ever shrinks the image toward the requested height and never
        // enlarges it.
        requestOptions.downsample(DownsampleStrategy.AT_MOST);
        //强制等比缩小
        requestOptions.override(Target.SIZE_ORIGINAL, resizeHeight);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.placeholder(R.drawable.common_loading);
        requestOptions.error(R.drawable.common_loading);
        Glide.with(mContext)
                .asBitmap().apply(requestOptions)
                .load(url).into(imageView);
    }
    /**
     * Lets the caller choose the drawable shown while loading and on failure, instead of the
     * shared loading drawable.
     */
    public void loadImage(ImageView imageView, String url, int resId) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.override(0, 0);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.placeholder(resId);
        requestOptions.error(resId);
        Glide.with(mContext)
                .asBitmap().apply(requestOptions)
                .load(url).into(imageView);
    }

    public void loadImage(int imageView, String url) {
        loadImage(imageView,url);
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);
}
