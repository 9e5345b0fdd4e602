/*
 * Result callback: subclasses must implement success; failure ignores the error and returns false.
 */
package com.minoto.news.http;

import java.io.Serializable;

/**
 * @描述 接口回调
 */
public abstract class MethodCallBack<T> implements Serializable {
    public boolean failure(int code, String msg) {
        return false;
    }

    /**
     * 成功回调
     */
    public abstract void success(T t);
}
