/*
 * Reports logged in when the "token" preference, read with a default when absent, passes
 * CheckUtils.isAvailable.
 */
package com.minoto.news.logic;

import com.minoto.news.helper.PreferencesHelper;
import com.minoto.news.util.CheckUtils;

public class UserLogic {
    public static boolean isLogin(){
        String token = PreferencesHelper.find("token", "");
        return CheckUtils.isAvailable(token);
    }
}
