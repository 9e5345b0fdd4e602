package com.minoto.news.http;

import org.xutils.http.RequestParams;

/**
 * Static entry for RequestUtils. HttpHelper keeps per-request state, so each call gets its own.
 */
public final class RequestHelper {

    private RequestHelper() {
    }

    public static <T> void sendPost(boolean showLoading, RequestParams params, HttpCallBack<T> callBack) {
        new HttpHelper().sendPost(showLoading, params, callBack);
    }

    public static <T> void sendGet(boolean showLoading, String requestUrl, HttpCallBack<T> callBack) {
        new HttpHelper().sendGet(showLoading, requestUrl, callBack);
    }
}
