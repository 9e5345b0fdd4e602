/*
 * No-op xUtils CommonCallback for any result type. Subclasses override only the events they need,
 * and the others are dropped without effect.
 */
package com.minoto.news.http;

import java.io.Serializable;

import org.xutils.common.Callback;

public class MyCallBack<ResultType> implements org.xutils.common.Callback.CommonCallback<ResultType>, Serializable {

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onSuccess(ResultType result) {
    }

    @Override
    public void onFinished() {
    }
}
