/*
 * Minimal view contract with one method, toast, taking a message.
 */
package com.minoto.news.base;

/**
 * Description : 基础视图接口
 */
public interface IBaseView {
    void toast(String msg);
}
