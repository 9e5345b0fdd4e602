/*
 * Presenter contract, generic in view type V: subscribe(view) and unSubscribe().
 */
package com.minoto.news.base;

/**
 * Description : 基础管理类
 */
public interface IBasePresenter<V> {
    void subscribe(V view);

    void unSubscribe();
}
