/*
 * Builds the common JSON body fields sent with requests. The stored token and passA are added only
 * when non-empty; a language tag, device fingerprint, fixed version "1.0" and current timestamp
 * are always attempted.
 */
package com.minoto.news.http;

import com.minoto.news.config.Constant;
import com.minoto.news.helper.PreferencesHelper;
import com.minoto.news.util.AppUtil;
import com.minoto.news.util.LanguageUtil;
import com.minoto.news.util.TextUtil;

import org.json.JSONObject;

/**
 * 网络通用请求上传json
 */
public class CommonRequestJson {

    /**
     * 返回通用请求json
     */
    public static JSONObject getCommonJson() {
        JSONObject object = new JSONObject();
        try {
            if (!TextUtil.isEmpty(PreferencesHelper.find("token", ""))) {
                object.put("token", PreferencesHelper.find("token", ""));
            }
            // The tag is "zh" only when LanguageUtil reports a Chinese locale; every other locale
            // falls back to "en".
            if (LanguageUtil.isZhLan()) {
                object.put("language", "zh");
            } else {
                object.put("language", "en");
            }
            object.put("fingerprint", Constant.getFingerPrint());
            object.put("version", "1.0");
            object.put("timestamp", AppUtil.getCurDateString());
            if (!TextUtil.isEmpty(Constant.getPassA())) {
                object.put("passA", Constant.getPassA());
            }
        } catch (Exception ignored) {
        }
        // A put that throws is swallowed, so the caller can receive an object without the fields
        // that come after the failing one.
        return object;
    }

}
