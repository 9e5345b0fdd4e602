/*
 * Builds xUtils request parameters with a JSON content type, a 50-second connect timeout, a JWT
 * Authorization header while a user is logged in, and a custom TLS socket factory for https URLs.
 */
package com.minoto.news.http;

import com.minoto.news.helper.PreferencesHelper;
import com.minoto.news.logic.UserLogic;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import org.xutils.http.RequestParams;

/**
 * 网络请求参数配置
 */
public class CommonParams extends RequestParams {

    public CommonParams(String url) {
        super(url);
        setHeader("Content-Type", "application/json");
        // xUtils takes this value in milliseconds, so 50000 means 50 seconds.
        setConnectTimeout(50000);
        if (UserLogic.isLogin()) {
            String jwt = PreferencesHelper.find("token", "");
            addHeader("Authorization", "JWT " + jwt);
        }
        if (url.startsWith("https")) {
            try {
                // If the factory cannot be built, the exception is only printed, no factory is
                // set, and the request still goes ahead.
                setSslSocketFactory(new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }

        }
    }


}
