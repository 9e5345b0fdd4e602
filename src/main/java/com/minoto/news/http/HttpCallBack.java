/*
 * Abstract response handler. The constructor captures the subclass's type argument T. handle turns
 * a raw body into a ResponseVo, picks the payload with the configured key, then calls success with
 * a Gson-built T, or calls both failure overloads. HttpHelper calls handle for network successes
 * and cache replays, and calls failure(9, ...) on errors. failure(int) pulls a readable message
 * out of the error JSON and passes it on to failure(String). The keys, isIgnore and dbCache must
 * be set before the response arrives.
 */
package com.minoto.news.http;

import android.text.TextUtils;

import com.minoto.news.R;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.util.AppUtil;
import com.minoto.news.util.CheckUtils;
import com.minoto.news.util.GsonUtil;
import com.minoto.news.util.LoginUtil;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;

public abstract class HttpCallBack<T> implements Serializable {
    private static final String LOGOUT_CODE = "USR00003";//退出登录
    private String arrayKey;
    private String objKey;
    private String stringKey;
    private boolean simpleJsonArray = false;
    /**
     * When true, failure(int) skips its code-9 parsing and handle skips the network-error toast.
     */
    private boolean isIgnore = false;
    /**
     * HttpHelper.onError reads this to decide whether a cached body may be replayed instead of
     * reporting failure.
     */
    private boolean dbCache = true;
    private String decryptType = "";
    // 解析 decryptType 为 AES_TYPE ，用 AES 解密，其它不加密
    public static final String DECRYPT_AES_TYPE = "AES_TYPE";
    private final Type type;

    /**
     * Only works for a subclass with a concrete type argument, such as an anonymous new
     * HttpCallBack<Foo>(){...}. A raw subclass has a Class as its generic superclass, and this
     * cast throws ClassCastException.
     */
    public HttpCallBack() {
        type = ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    void handle(String requestUrl, String data) {
        Object obj = null;
        ResponseVo vo = null;
        // For unusable data, only a toast is shown; neither success nor failure is called.
        if (!CheckUtils.isAvailable(data)) {
            AppUtil.showToast(R.string.common_net_error);
            return;
        }
        try {
            vo = new ResponseVo();
            JSONObject jsonObject = null;
            if (simpleJsonArray) {
                JSONArray dataArray = new JSONArray(data);
                vo.data = dataArray.toString();
            } else {
                jsonObject = new JSONObject(data);
            }


            // A non-numeric code such as "EWT00004" gives Integer.MIN_VALUE here, which the next
            // block replaces. A numeric code such as 200 is kept as is.
            vo.retCode = jsonObject.optInt("code", Integer.MIN_VALUE);

            String code = jsonObject.optString("code");
            if (code != null) code = code.trim();
            vo.code = code;

            // Only string codes are remapped: "EWT00004" becomes -4, "PRD00009" becomes -10, and
            // any other non-empty non-numeric code becomes -1.
            if (!TextUtils.isEmpty(vo.code) && Integer.MIN_VALUE == vo.retCode) {
                try {
                    if ("EWT00004".equals(vo.code)) {
                        vo.retCode = -4;
                    } else if ("PRD00009".equals(vo.code)) {
                        vo.retCode = -10;
                    } else {
                        vo.retCode = -1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // statusCode is read like retCode but is never remapped. For code "PRD00009",
            // statusCode stays Integer.MIN_VALUE while retCode is -10.
            vo.statusCode = jsonObject.optInt("code", Integer.MIN_VALUE);
            vo.msg = jsonObject.optString("message");


            // Code "41309" clears the user and restarts the login screen, then returns without
            // calling success or failure.
            if ("41309".equals(vo.code)) {//退出登录
                AppUtil.showToast(vo.msg);
                AppUtil.clearUser();
                NavigationHelper.getInstance().startLoginActivityAndClear();
                return;
            }
            try {
                // Keys are checked in order: arrayKey, then objKey, then stringKey, and with none
                // set the whole raw body is used. If the named array or object is absent, the opt
                // call returns null and toString throws, so data becomes "" and handling goes to
                // the failure path.
                if (!TextUtils.isEmpty(arrayKey)) {
                    vo.data = jsonObject.optJSONArray(arrayKey).toString();
                } else if (!TextUtils.isEmpty(objKey)) {
                    vo.data = jsonObject.optJSONObject(objKey).toString();
                } else if (!TextUtils.isEmpty(stringKey)) {
                    vo.data = jsonObject.optString(stringKey);
                } else {
                    vo.data = data;
                }
            } catch (Exception e) {
                vo.data = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            int code = vo.retCode;
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (vo == null && !isIgnore) {
            AppUtil.showToast(R.string.common_net_error);
        } else {
            // Empty data skips delivery and goes straight to the failure callbacks below.
            if (!TextUtils.isEmpty(vo.data)) {
                try {
                    // When T is String and no arrayKey is set, the payload string is passed
                    // through unparsed. Otherwise it is converted by Gson into the captured type.
                    if (type.toString().contains("java.lang.String") && TextUtils.isEmpty(arrayKey)) {
                        success((T) vo.data, vo.msg);
                    } else {
                        obj = vo.data != null ? GsonUtil.parseGson(vo.data, type) : null;
                        this.success((T) obj, vo.msg);
                    }
                    // Returning here means failure is never called after a successful delivery. If
                    // parsing or success throws, control falls through to the failure calls.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Both overloads run in turn, the int form with retCode and then the String form with
            // the raw code string.
            failure(vo.retCode, vo.msg);
            try {
                failure(vo.code, vo.msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 成功回调,自动将返回值经gson转化为范型实例
     */
    public abstract void success(T t, String msg);

    /**
     * 失败回调
     */
    public boolean failure(int code, String msg) {
        // Acts only for code 9 when not ignored, and treats msg as a JSON error body. Later
        // sources override earlier ones: message, then detail, then details.message, then the last
        // entry of errors. Example: {"message":"a","errors":[{"message":"b"},{"message":"c"}]}
        // yields "c". The code defaults to "0" when absent.
        if (code == 9 && !isIgnore) {
            try {
                JSONObject jo = new JSONObject(msg);
                String codess = "0";
                if (jo.has("code")) {
                    codess = jo.optString("code");
                }
                String strmessage = "";
                if (!TextUtils.isEmpty(jo.optString("message"))) {
                    strmessage = jo.optString("message");
                }
                if (!TextUtils.isEmpty(jo.optString("detail"))) {
                    strmessage = jo.optString("detail");
                }
                if (!TextUtils.isEmpty(jo.optString("details"))) {
                    JSONObject js = new JSONObject(jo.optString("details"));
                    strmessage = js.optString("message");
                    // Swapping jo for the details object means errors is then looked up inside
                    // details, not at the top level.
                    jo = js;
                }
                if (!TextUtils.isEmpty(jo.optString("errors"))) {
                    try {
                        JSONArray ja = new JSONArray(jo.optString("errors"));
                        if (ja.length() > 0) {
                            String s = ja.get(ja.length() - 1).toString();
                            JSONObject js = new JSONObject(s);
                            strmessage = js.optString("message");
                        }
                    } catch (Exception e) {
                        // An errors value that is not an array is parsed as a single object, and
                        // its message is taken.
                        JSONObject js = new JSONObject(jo.optString("errors"));
                        strmessage = js.optString("message");
                    }
                }
                if (!TextUtils.isEmpty(strmessage)) {
                    // Either of these two login-expiry phrases triggers a logout and a return to
                    // login before failure(String) is called.
                    if (strmessage.contains("登录已过期或无效") || strmessage.contains("请提供有效的认证凭证")) {
                        LoginUtil.logoutAndLogin();
                    }
                }
                failure(codess, strmessage);
            } catch (Exception e) {
                // A msg that is not JSON, such as the network-error string HttpHelper passes, is
                // forwarded unchanged with code "0".
                failure("0", msg);
            }
        }
        // Always returns false, whichever branch runs.
        return false;
    }

    /**
     * Default no-op. Subclasses override this to receive the string code and the extracted
     * message.
     */
    public void failure(String code, String msg) {
    }

    /**
     * 加载过程回调,参数为已加载的百分比
     *
     * @param percent
     */
    public void onLoading(int percent) {
    }

    public String getArrayKey() {
        return arrayKey;
    }

    public void setArrayKey(String arrayKey) {
        this.arrayKey = arrayKey;
    }

    public String getStringKey() {
        return stringKey;
    }

    public void setStringKey(String stringKey) {
        this.stringKey = stringKey;
    }

    public Type getType() {
        return type;
    }

    public String getObjKey() {
        return objKey;
    }

    public void setObjKey(String objKey) {
        this.objKey = objKey;
    }

    public void onCancelled(org.xutils.common.Callback.CancelledException e) {
    }

    public void onFinished() {
    }

    public boolean isIgnore() {
        return isIgnore;
    }

    public void setIgnore(boolean ignore) {
        isIgnore = ignore;
    }

    public void setDecryptType(String decryptType) {
        this.decryptType = decryptType;
    }

    public boolean isDbCache() {
        return dbCache;
    }

    public void setDbCache(boolean dbCache) {
        this.dbCache = dbCache;
    }

    public void setSimpleJsonArray(boolean simpleJsonArray) {
        this.simpleJsonArray = simpleJsonArray;
    }

    /**
     * Holds one parsed response. retCode and statusCode start at Integer.MIN_VALUE to mean "no
     * numeric code".
     */
    static class ResponseVo {
        /**
         * 返回码
         */
        int retCode = Integer.MIN_VALUE;
        String code;
        /**
         * 消息
         */
        String msg;
        /**
         * 数据
         */
        String data;
        int statusCode = Integer.MIN_VALUE;
    }


}
