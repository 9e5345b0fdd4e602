/*
 * Sends GET and POST requests through xUtils and also serves as their xUtils callback. Each send
 * stores the caller's HttpCallBack, the loading flag and, for a GET, the URL in instance fields.
 * The xUtils events then show or dismiss a progress dialog, cache each successful body under its
 * request URL, and pass it to HttpCallBack.handle. On error, the cached body for the last GET URL
 * is replayed when allowed; otherwise failure(9, ...) is reported. get() returns one shared
 * instance, so a second send before the first one finishes replaces the callBack, showAlert and
 * gloUrl that the first request's events will read.
 */
package com.minoto.news.http;

import android.text.TextUtils;

import com.minoto.news.R;
import com.minoto.news.base.Basic;
import com.minoto.news.config.ResponLogic;
import com.minoto.news.dbbean.ResponBean;
import com.minoto.news.helper.ProgressDialogHelper;
import com.minoto.news.util.AppUtil;
import org.xutils.common.util.LogUtil;
import com.minoto.news.util.TextUtil;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpHelper extends Basic implements Callback.ProgressCallback<CommonHttpResponse>, Callback.CommonCallback<CommonHttpResponse>, Serializable {

    /**
     * While true, every response body is written to the log at error level.
     */
    private static final boolean Print = true;
    public static HttpHelper mHelper;
    private HttpCallBack callBack;
    private boolean showAlert = false;
    private String gloUrl = "";
    private boolean cache = false;
    private boolean dbCache = true;

    /**
     * Lazily creates one shared instance. The public constructor still allows separate instances,
     * each with its own request state.
     */
    public static HttpHelper get() {
        if (mHelper == null) {
            mHelper = new HttpHelper();
        }
        return mHelper;
    }

    public HttpHelper() {
        init();
    }

    private void init() {

    }

    public static HostnameVerifier getHostnameVerifier(String url) {
        String finalAppHostName = null;//服务器主机名
        if (!TextUtil.isEmpty(url)) {
            // The check looks for "http" anywhere in the string, so https URLs are left unchanged.
            if (!url.contains("http")) {
                if (url.startsWith("/")) {
                    url = url.substring(1, url.length());
                }
                url = "http://" + url;
            }
            URL mUrl = null;
            try {
                mUrl = new URL(url);
                finalAppHostName = mUrl.getHost();

            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        final String mFinalAppHostName = finalAppHostName;
        return new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
                if (!TextUtil.isEmpty(s)) {
                    if (s.equals(mFinalAppHostName)) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        };
    }

    /**
     * This form always shows the loading dialog.
     */
    public <T> void sendGet(String requestUrl, HttpCallBack<T> callBack) {
        this.gloUrl = requestUrl;
        sendGet(true, requestUrl, callBack);
    }


    public <T> void sendGet(boolean showLoading, String requestUrl, HttpCallBack<T> callBack) {
        this.gloUrl = requestUrl;
        this.showAlert = showLoading;
        this.callBack = callBack;
        RequestParams params = new CommonParams(requestUrl);
        params.setCharset("utf-8");
        HostnameVerifier hostnameVerifier = getHostnameVerifier(params.getUri());
        params.setHostnameVerifier(hostnameVerifier);
        printParams(params);
        // With cache on and a stored body for the URL (a trailing "?" is dropped, so "a/b?" looks
        // up "a/b"), handle runs at once with the stored body. The network request is still sent,
        // so the callback can be handled twice.
        if (cache) {
            if (!TextUtils.isEmpty(this.gloUrl)) {
                if (this.gloUrl.endsWith("?")) {
                    this.gloUrl = this.gloUrl.substring(0, this.gloUrl.length() - 1);
                }
                ResponBean bean = ResponLogic.findRespon(this.gloUrl);
                if (bean != null) {
                    this.callBack.handle(requestUrl, bean.getResponstr());
                }
            }
        }
        x.http().get(params, this);
    }

    public <T> void sendPost(RequestParams params, HttpCallBack<T> callBack) {
        sendPost(true, params, callBack);
    }

    /**
     * 发送请求
     */
    public <T> void sendPost(boolean showLoading, RequestParams params, HttpCallBack<T> callBack) {
        // Without a network, only a toast is shown, and only when showLoading is set. The callback
        // gets no success, failure or onFinished.
        if (!AppUtil.isNetworkAvailable()) {
            if (showLoading) {
                AppUtil.showToast(R.string.common_net_error);
            }
        } else {
            printParams(params);
            // An empty gloUrl means onError never replays a cached body for a POST.
            this.gloUrl = "";
            this.showAlert = showLoading;
            this.callBack = callBack;
            HostnameVerifier hostnameVerifier = getHostnameVerifier(params.getUri());
            params.setHostnameVerifier(hostnameVerifier);
            x.http().post(params, this);
        }
    }

    /**
     * 打印请求信息
     *
     * @param params
     */
    private void printParams(RequestParams params) {
        LogUtil.w("URL: " + params.getUri());
        if (params.getQueryStringParams() != null) {
            LogUtil.w(String.format("___params:%s", params.getQueryStringParams().toString()));
        }
        if (params.getHeaders() != null && params.getHeaders().size() > 0) {
            // 请求头含认证令牌，只打印数量
            LogUtil.w(String.format("____headers:count:%d", params.getHeaders().size()));
        }

    }

    @Override
    public void onWaiting() {

    }

    @Override
    public void onStarted() {
        if (this.showAlert) {
            ProgressDialogHelper.get().show();
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        try {
            if (callBack != null) {
                // The percent is worked out in long arithmetic: 512 of 2048 gives 25. A total of 0
                // throws ArithmeticException, which is caught and printed.
                callBack.onLoading((int)(current * 100 / total));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveCache(String url, String data) {
        try {
            ResponLogic.saveRespon(url, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(CommonHttpResponse t) {
        // The body is cached before handling, under the URL that JsonResponseParser recorded,
        // whatever code the server returned inside it.
        saveCache(t.getRequestUrl(), t.getContent());
        if (Print) {
            LogUtil.e(t.getContent());
        }
        if (callBack != null) {
            callBack.handle(t.getRequestUrl(), t.getContent());
        }
        // The dialog is dismissed only after handle returns, so it is still showing while success
        // or failure code runs.
        if (this.showAlert) {
            ProgressDialogHelper.get().dismiss();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        if (this.showAlert) {
            ProgressDialogHelper.get().dismiss();
        }
        if (ex instanceof HttpException) {
            HttpException httpEx = (HttpException) ex;
            int code = httpEx.getCode();
            String msg = httpEx.getMessage();

            ex.printStackTrace();

            if ((msg == null || !msg.contains("ConnectTimeoutException")) && code != 400 && code != 403
                    && code != 404 && code != 405 && code != 410 && code != 414
                    && code != 500 && code != 502 && code != 503 && code != 0
                    && code != 401 && code != 407) {
                httpEx.getCode();
            }
        }
        // A cached response for gloUrl (a GET's URL; a POST leaves it empty) is replayed through
        // handle when the callback allows dbCache, and failure is then skipped. Otherwise
        // failure(9, ...) gets the network-error string for "Connection" messages, the
        // HttpException result body, or the exception message.
        if (callBack != null) {
            // Trailing "?" is stripped, as in sendGet, so the lookup key matches the one sendGet
            // uses.
            if (!TextUtils.isEmpty(this.gloUrl)) {
                if (this.gloUrl.endsWith("?")) {
                    this.gloUrl = this.gloUrl.substring(0, this.gloUrl.length() - 1);

                }
                ResponBean bean = ResponLogic.findRespon(this.gloUrl);
                if (bean != null && callBack.isDbCache()) {
                    callBack.handle(this.gloUrl, bean.getResponstr());
                    return;
                }
            }

            if (!TextUtils.isEmpty(ex.getMessage()) && ex.getMessage().contains("Connection")) {
                callBack.failure(9, getActivity().getString(R.string.common_net_error));
            } else if (ex instanceof HttpException) {
                callBack.failure(9, ((HttpException) ex).getResult());
            } else {
                callBack.failure(9, ex.getMessage());
            }
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        // Only the dialog is dismissed; the callback's onCancelled is not called from here.
        if (this.showAlert) {
            ProgressDialogHelper.get().dismiss();
        }
    }

    @Override
    public void onFinished() {
        try {
            if (callBack != null) {
                // xUtils calls this after success, error or cancel, and it is passed on to the
                // caller's callback.
                callBack.onFinished();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isCache() {
        return cache;
    }

    /**
     * The flag stays set for every later GET on this instance until it is changed again.
     */
    public void setCache(boolean cache) {
        this.cache = cache;
    }

}
